/*
 * Tests the category screen through its UI: the list with task counts, creating and renaming
 * through the name dialog, deleting, and showing one category's tasks with fling to move between
 * categories. Each test starts the app with its sample data of six categories and opens the screen
 * from the options menu. Each test then checks both the visible rows and categories.xml in the
 * app's files.
 */
package com.obvavia.toodoo

import android.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import com.obvavia.toodoo.data.MultipleFilterM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    /**
     * Each category row as "name count", where count is the number of tasks in that category.
     */
    private fun MainActivity.catRows(): List<String> = rows(R.id.catList).map {
        it.findViewById<TextView>(R.id.catName)!!.text.toString() + " " + it.findViewById<TextView>(R.id.numTasks)!!.text
    }

    /**
     * Matches the row by exact, case-sensitive name, and throws NoSuchElementException if no row
     * shows it.
     */
    private fun MainActivity.catMenu(name: String) =
        contextMenu(rows(R.id.catList).first { it.findViewById<TextView>(R.id.catName)!!.text == name })

    /** Types a name into the open category dialog and taps Save; returns the dialog's message. */
    private fun enterName(name: String): String {
        // The same dialog stays open after a refused name, so enterName can be called on it again,
        // as the create steps below do three times.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editTextCatName)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Read after idle, so the message set by the Save handler is visible; the tests only check
        // it for refused names.
        return dialog.findViewById<TextView>(R.id.catMessage)!!.text.toString()
    }

    @Test
    fun categoriesAreListedCreatedAndRenamed() {
        val act = startApp()
        act.menu(R.id.manageCategories)
        // Rows come in name order ignoring case (toodooInstructions before Travel), and each row
        // shows its task count.
        assertEquals("6 categories", act.text(R.id.categoriesOverview))
        assertEquals(listOf("Family 1", "Friends 1", "Garden 2", "House 0", "toodooInstructions 1", "Travel 1"), act.catRows())

        act.menu(R.id.new_cat)
        // A name that is blank after trimming is refused. The duplicate check ignores case, so
        // "garden" clashes with Garden.
        assertEquals("Name must not be blank!", enterName("  "))
        assertEquals("Category with this name already existing!", enterName("garden"))
        enterName("Work")
        assertEquals("7 categories", act.text(R.id.categoriesOverview))
        assertTrue(act.catRows().contains("Work 0"))
        assertTrue(act.file("categories.xml").contains("name=\"Work\""))

        act.contextItem(act.catMenu("Garden"), R.id.changeCatName)
        // Renaming to another category's name in a different case is refused as well.
        assertEquals("Category with this name already existing!", enterName("house"))
        // A change of case only, on the same category, is accepted, and the category keeps its two
        // tasks.
        enterName("GARDEN")
        assertTrue(act.catRows().contains("GARDEN 2"))
        act.contextItem(act.catMenu("Travel"), R.id.changeCatName)
        enterName("Journeys")
        assertEquals("Journeys", act.appState.categories.currentItem.name) // it moved up in the list
        assertTrue(act.file("categories.xml").contains("name=\"Journeys\""))
        // Back to the task list, where the rows show the new category names.
        act.back()
        assertTrue(act.taskRows().contains("trip to Athens|Journeys||"))
        assertTrue(act.taskRows().any { it.startsWith("water flowers|GARDEN|") })
    }

    @Test
    fun deleteIsRefusedWhileACategoryHasTasksOrIsFiltered() {
        val act = startApp()
        act.menu(R.id.manageCategories)
        val family = act.catMenu("Family")
        // The delete entry is hidden for a category that has tasks, yet selecting it still reaches
        // the handler, which refuses with a dialog.
        assertFalse(family.findItem(R.id.deleteCategory).isVisible)
        act.contextItem(family, R.id.deleteCategory)
        assertEquals("Category Family cannot be deleted, still has tasks", shadowMessage(ShadowAlertDialog.getLatestAlertDialog()))

        // House has no tasks, but being used in the category filter is enough to block its
        // deletion.
        act.appState.tasks.filters.catFilter = MultipleFilterM(listOf(act.appState.categories.categoryForName("House")))
        val house = act.catMenu("House")
        assertFalse(house.findItem(R.id.displayTasks).isVisible)
        act.contextItem(house, R.id.deleteCategory)
        assertEquals("Category House cannot be deleted, used as filter", shadowMessage(ShadowAlertDialog.getLatestAlertDialog()))

        // With the filter reset to FilterAll the same delete goes through, and the saved file no
        // longer mentions House.
        act.appState.tasks.filters.catFilter = com.obvavia.toodoo.data.FilterAll
        act.contextItem(act.catMenu("House"), R.id.deleteCategory)
        assertEquals("category House deleted", ShadowToast.getTextOfLatestToast())
        assertEquals("5 categories", act.text(R.id.categoriesOverview))
        assertFalse(act.file("categories.xml").contains("House"))
    }

    private fun shadowMessage(dialog: AlertDialog) = org.robolectric.Shadows.shadowOf(dialog).message.toString()

    @Test
    fun displayTasksShowsOneCategoryAndFlingMovesToTheNextOne() {
        val act = startApp()
        act.menu(R.id.manageCategories)
        // Shows only Garden's tasks, and the header names the category.
        act.contextItem(act.catMenu("Garden"), R.id.displayTasks)
        assertEquals("tasks for category: Garden", act.text(R.id.taskLstHeader))
        assertEquals(listOf("fertilize rhubarb", "water flowers"), act.taskNames())

        // A left fling moves to the next category in list order; House holds none of the six
        // tasks.
        act.fling(-400f)
        assertEquals("tasks for category: House", act.text(R.id.taskLstHeader))
        assertEquals("0 of 6", act.text(R.id.taskLstNumTasks))
        // Two more left flings reach toodooInstructions and then Travel.
        act.fling(-400f); act.fling(-400f)
        act.fling(-400f)                                            // wraps from Travel to Family
        assertEquals(listOf("birthday party aunt Peggy"), act.taskNames())
        // A right fling moves back one, wrapping from Family to Travel.
        act.fling(400f)
        assertEquals("tasks for category: Travel", act.text(R.id.taskLstHeader))

        // Back leaves the single-category view and restores the unfiltered list of all six tasks.
        act.back()
        assertEquals("all tasks", act.text(R.id.taskLstHeader))
        assertEquals("6 of 6", act.text(R.id.taskLstNumTasks))
    }
}
