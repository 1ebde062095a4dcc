/*
 * Robolectric tests drive MainActivity's search dialog and check the list and detail screens that
 * a search leads to. The search helper opens the dialog from the menu and fills in the text, the
 * case checkbox and a scope radio button. It then taps Search and idles, so each check sees the
 * screen that the search produced. The expected counts come from the six example tasks that a
 * fresh start creates.
 */
package com.obvavia.toodoo

import android.app.AlertDialog
import android.text.style.BackgroundColorSpan
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /** Opens the search dialog, fills it in and taps Search; returns the dialog. */
    private fun MainActivity.search(text: String, caseSensitive: Boolean = false, scope: Int = R.id.nameDesc): AlertDialog {
        menu(R.id.search)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.searchText)!!.setText(text)
        dialog.findViewById<CheckBox>(R.id.caseSensitive)!!.isChecked = caseSensitive
        // Clicking the radio button selects the scope; leaving it out keeps the
        // name-and-description default.
        dialog.findViewById<RadioButton>(scope)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets posted UI work finish before the caller reads header, count or rows.
        idle()
        return dialog
    }

    @Test
    fun searchShowsTheMatchingTasksAsASecondLevelList() {
        val act = startApp()
        // A blank search is refused and the dialog stays open showing a message, which is why the
        // helper returns the dialog.
        val blank = act.search("   ")
        assertTrue(blank.isShowing)
        assertEquals("Search string must not be blank!", blank.findViewById<TextView>(R.id.searchMessage)!!.text.toString())
        // The refused dialog is dismissed before the next search opens a new one.
        blank.dismiss()

        act.search("EXAMPLE")
        assertEquals("search result for: EXAMPLE", act.text(R.id.taskLstHeader))
        // "5 of 6" means five of the six tasks match; the intro task is the only one without
        // "example" in name or description.
        assertEquals("5 of 6", act.text(R.id.taskLstNumTasks))
        assertFalse(act.taskNames().contains("Acquaint yourself with toodoo"))

        val menu = RoboMenu(act)
        // The options menu is built by hand from the fragment in mainContainer into a RoboMenu,
        // because the test needs to see which items the result list hides.
        act.supportFragmentManager.findFragmentById(R.id.mainContainer)!!.onCreateOptionsMenu(menu, act.menuInflater)
        listOf(R.id.setFilter, R.id.setSortCrit, R.id.manageCategories, R.id.exportData, R.id.importData, R.id.new_task, R.id.search)
            .forEach { assertFalse(menu.findItem(it).isVisible) }
        assertTrue(menu.findItem(R.id.about).isVisible)

        // Back leaves the result level and returns to the full list.
        act.back()
        assertEquals("all tasks", act.text(R.id.taskLstHeader))
        act.search("EXAMPLE", caseSensitive = true)
        // With case sensitivity on, the upper-case "EXAMPLE" matches none of the six tasks.
        assertEquals("0 of 6", act.text(R.id.taskLstNumTasks))
        act.back()
        act.search("toodoo", scope = R.id.descOnly)
        assertEquals("5 of 6", act.text(R.id.taskLstNumTasks))
        act.back()
        act.search("toodoo", scope = R.id.nameOnly)
        // In name-only scope just the intro task matches, even though five descriptions contain
        // "toodoo".
        assertEquals(listOf("Acquaint yourself with toodoo"), act.taskNames())
    }

    @Test
    fun theDetailOfAResultHighlightsTheMatches() {
        val act = startApp()
        act.search("a", caseSensitive = true)
        act.rows()[act.taskNames().indexOf("water flowers")].performClick()
        idle()
        val name = act.findViewById<EditText>(R.id.editTextTaskName)!!.text
        val spans = name.getSpans(0, name.length, BackgroundColorSpan::class.java)
        // "water flowers" has one lower-case "a", at index 1, so the name gets exactly one
        // highlight span, starting there.
        assertEquals(listOf(1), spans.map { name.getSpanStart(it) })
        val desc = act.findViewById<EditText>(R.id.editTextDesc)!!.text
        val descSpans = desc.getSpans(0, desc.length, BackgroundColorSpan::class.java).map { desc.getSpanStart(it) }.sorted()
        // The expected starts are found with a regex over the description itself, so its wording
        // is not fixed here; the span starts are sorted because getSpans gives no promised order.
        assertEquals(Regex("a").findAll(desc.toString()).map { it.range.first }.toList(), descSpans)
    }
}
