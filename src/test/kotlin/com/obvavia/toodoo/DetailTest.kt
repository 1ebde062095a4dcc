/*
 * Tests the task detail screen and the task row context menu: creating, editing, deleting and
 * cancelling, the date and time pickers, and keeping the open screen across rotation and
 * recreation. A test opens the screen from the options menu or by tapping a row, and changes
 * fields through their views. It then taps a button and checks the toast, the model in
 * appState.tasks, the rows and tasks.xml. Sample data gives six tasks, all visible without
 * filters.
 */
package com.obvavia.toodoo

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.widget.EditText
import android.widget.Spinner
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailTest {

    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    /**
     * Searches every task in the model, not only the shown rows. It returns null when no task has
     * the name, which lets tests confirm a rename or delete.
     */
    private fun MainActivity.task(name: String) = appState.tasks.iterator.asSequence().firstOrNull { it.name == name }
    /**
     * Opens the detail screen by tapping the row with that name; if the name is not shown, indexOf
     * gives -1 and the lookup throws.
     */
    private fun MainActivity.openRow(name: String) { rows()[taskNames().indexOf(name)].performClick(); idle() }

    @Test
    fun newTaskIsSavedWithTheDefaultsAndBlankOrExistingNamesAreRefused() {
        val act = startApp()
        act.menu(R.id.new_task)
        // A new task starts with an empty name and today's date, in storage format, in the date
        // field.
        assertEquals("", act.text(R.id.editTextTaskName))
        assertEquals(TDate.today.toStorageRep(), act.text(R.id.editDueDate))
        act.click(R.id.buttonSave)
        // Save refuses a blank name and then a name used by another task, keeping the screen open
        // so typing can go on.
        assertEquals("error: task name must not be blank", ShadowToast.getTextOfLatestToast())
        act.type(R.id.editTextTaskName, "water flowers")
        act.click(R.id.buttonSave)
        assertEquals("error: another task with name water flowers already existing", ShadowToast.getTextOfLatestToast())
        // The trailing space is trimmed, as the toast and the later lookup show.
        act.type(R.id.editTextTaskName, "buy seeds ")
        act.click(R.id.buttonSave)
        assertEquals("task \"buy seeds\" created", ShadowToast.getTextOfLatestToast())
        // Both numbers rise to 7, so the new task is counted in the model and is also shown.
        assertEquals("7 of 7", act.text(R.id.taskLstNumTasks))
        assertTrue(act.taskNames().contains("buy seeds"))
        val task = act.task("buy seeds")!!
        assertEquals("Family", task.category.name) // the first category in order
        assertEquals(TDate.today, task.dueDate)
        assertTrue(act.file("tasks.xml").contains("name=\"buy seeds\""))
    }

    @Test
    fun editingATaskChangesTheRowAndTheFile() {
        val act = startApp()
        act.openRow("water flowers")
        act.type(R.id.editTextTaskName, "water the roses")
        // The radio button sets the priority to HIGH, and buttonStatus changes the OPEN status to
        // DONE.
        act.findViewById<android.widget.RadioButton>(R.id.prioHigh)!!.performClick()
        act.click(R.id.buttonStatus)
        assertEquals("DONE", act.text(R.id.editTextStatus))
        act.click(R.id.editDueDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val date = TDate.today.addDays(10)
        // DatePickerDialog months are zero-based while TDate months run from 1 to 12, hence month
        // - 1.
        picker.updateDate(date.year.toInt(), date.month - 1, date.day.toInt())
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        act.click(R.id.editDueTime)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // 8:15 is shown with a leading zero, as 08:15, both in the row and in the file.
            updateTime(8, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        act.click(R.id.buttonSave)
        assertEquals("changes for task \"water the roses\" saved", ShadowToast.getTextOfLatestToast())
        val task = act.task("water the roses")!!
        assertEquals(Prio.HIGH, task.priority)
        assertEquals(CompletionStatus.DONE, task.status)
        assertEquals(date, task.dueDate)
        // The row reads name|category|date|time. The category stays Garden because only the name,
        // priority, status, date and time were edited.
        assertEquals("water the roses|Garden|" + date.displayAs_DDD_MMM_DD + "|08:15", act.taskRows().first { it.startsWith("water the roses") })
        // In tasks.xml HIGH is stored as prio="3" and DONE as comp="C", with the attributes in
        // this order.
        assertTrue(act.file("tasks.xml").contains("name=\"water the roses\" prio=\"3\" comp=\"C\" ddate=\"${date.toStorageRep()}\" dtime=\"08:15\""))
    }

    @Test
    fun theOpenScreenStaysWhenTheDeviceRotatesOrTheActivityIsRecreated() {
        // Keeps the controller so the same activity can be rotated and recreated; startApp would
        // return only the activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        controller.get().openRow("water flowers")
        controller.get().type(R.id.editTextTaskName, "water roses")
        // The typed but unsaved name survives the configuration change and is saved afterwards,
        // replacing the old task name.
        controller.configurationChange(Configuration(controller.get().resources.configuration)
            .apply { orientation = Configuration.ORIENTATION_LANDSCAPE }); idle()
        controller.get().click(R.id.buttonSave)
        assertEquals("changes for task \"water roses\" saved", ShadowToast.getTextOfLatestToast())
        assertEquals(null, controller.get().task("water flowers"))

        controller.get().menu(R.id.manageCategories)
        // Recreated while the category screen is open, the activity comes back on that screen.
        val act = controller.recreate().get().also { idle() }
        assertEquals("6 categories", act.text(R.id.categoriesOverview))
        act.back()
        assertEquals("6 of 6", act.text(R.id.taskLstNumTasks))
        // No back stack entry may be left over after back returns to the list.
        assertEquals(0, act.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun savingNothingAndCancelChangeNothing() {
        val act = startApp()
        act.openRow("trip to Athens")
        // Saving with no edits reports that nothing changed.
        act.click(R.id.buttonSave)
        assertEquals("no changes, nothing saved", ShadowToast.getTextOfLatestToast())
        act.openRow("trip to Athens")
        act.type(R.id.editTextTaskName, "trip to Rome")
        act.findViewById<Spinner>(R.id.catSpinner)!!.setSelection(0)
        // Cancel drops both the new name and the category picked in the spinner, so the model
        // keeps the old name and Travel.
        act.click(R.id.buttonCancel)
        assertTrue(act.taskNames().contains("trip to Athens"))
        assertEquals("Travel", act.task("trip to Athens")!!.category.name)
    }

    @Test
    fun dateAndTimeCanBeDeletedInTheirPickers() {
        val act = startApp()
        act.openRow("birthday party aunt Peggy")
        act.click(R.id.editDueTime)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("", act.text(R.id.editDueTime))
        // A time is typed back in so the test can show that clearing the date removes the time as
        // well.
        act.type(R.id.editDueTime, "10:00")
        act.click(R.id.editDueDate)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals("", act.text(R.id.editDueDate))
        assertEquals("", act.text(R.id.editDueTime))
        act.click(R.id.buttonSave)
        // After saving, the task has no due date.
        assertEquals(null, act.task("birthday party aunt Peggy")!!.dueDate)
    }

    @Test
    fun onlyADoneTaskCanBeDeleted() {
        val act = startApp()
        act.openRow("water flowers")
        // Delete is refused for an open task. fertilize rhubarb is DONE in the sample data, so it
        // can be deleted.
        act.click(R.id.buttonDelete)
        assertEquals("task can only be deleted if status is DONE", ShadowToast.getTextOfLatestToast())
        act.click(R.id.buttonCancel)
        act.openRow("fertilize rhubarb")
        act.click(R.id.buttonDelete)
        assertEquals("task fertilize rhubarb deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(act.taskNames().contains("fertilize rhubarb"))
        // 5 of 5: the total drops as well, because the task is removed from the model, not just
        // hidden.
        assertEquals("5 of 5", act.text(R.id.taskLstNumTasks))
        assertFalse(act.file("tasks.xml").contains("fertilize rhubarb"))
    }

    @Test
    fun deleteIsInactiveForANewTask() {
        val act = startApp()
        act.menu(R.id.new_task)
        val delete = act.findViewById<android.widget.Button>(R.id.buttonDelete)!!
        // For a new task, Delete shows the inactive text colour. Tapping it keeps the typed name
        // and leaves the number of tasks at six.
        assertEquals(act.getColor(R.color.textButtonInactive), delete.currentTextColor)
        act.type(R.id.editTextTaskName, "x")
        act.click(R.id.buttonDelete)
        assertEquals("x", act.text(R.id.editTextTaskName))
        assertEquals(6, act.appState.tasks.countAllTasks)
    }

    @Test
    fun contextMenuShowsOnlyEntriesThatChangeSomethingAndSavesEachChange() {
        val act = startApp()
        val peggy = act.contextMenu(act.rows()[0]) // open, overdue, with a time
        // Only entries that would change the task are visible: setDone for an open task, resetOpen
        // and deleteTask for a done one, and deleteTime only when a time is set.
        assertTrue(peggy.findItem(R.id.setDone).isVisible)
        assertFalse(peggy.findItem(R.id.resetOpen).isVisible)
        assertFalse(peggy.findItem(R.id.deleteTask).isVisible)
        assertTrue(peggy.findItem(R.id.deleteTime).isVisible)
        // Moving the due date to tomorrow keeps the 15:30 time and writes the new date to
        // tasks.xml.
        act.contextItem(peggy, R.id.setDueDateTomorrow)
        assertEquals("birthday party aunt Peggy", act.appState.tasks.currentTask.name) // it moved down in the list
        assertEquals("birthday party aunt Peggy|Family|" + TDate.today.addDays(1).displayAs_DDD_MMM_DD + "|15:30",
            act.taskRows().first { it.startsWith("birthday") })
        assertTrue(act.file("tasks.xml").contains("ddate=\"${TDate.tomorrow.toStorageRep()}\""))

        val today = act.contextMenu(act.rows()[act.taskNames().indexOf("Acquaint yourself with toodoo")])
        // For a task due today with no time, setDueDateToday and deleteTime are hidden.
        assertFalse(today.findItem(R.id.setDueDateToday).isVisible)
        assertFalse(today.findItem(R.id.deleteTime).isVisible)
        act.contextItem(today, R.id.setDone)
        assertEquals(CompletionStatus.DONE, act.task("Acquaint yourself with toodoo")!!.status)
        // comp="C" next to today's ddate shows that the status change was saved.
        assertTrue(act.file("tasks.xml").contains("comp=\"C\" ddate=\"${TDate.today.toStorageRep()}\""))

        val done = act.contextMenu(act.rows()[act.taskNames().indexOf("fertilize rhubarb")])
        assertFalse(done.findItem(R.id.setDone).isVisible)
        assertTrue(done.findItem(R.id.resetOpen).isVisible)
        // For a done task, deleteTask from the menu deletes at once, with the same toast as the
        // detail screen.
        act.contextItem(done, R.id.deleteTask)
        assertEquals("task fertilize rhubarb deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(act.taskNames().contains("fertilize rhubarb"))
        assertFalse(act.file("tasks.xml").contains("fertilize rhubarb"))
    }
}
