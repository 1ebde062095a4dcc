/*
 * Robolectric tests for the sort-criteria screen, the DueDate comparator and reading sorts.xml at
 * start. The drag helper finds the ItemTouchHelper that the screen attached and reads its callback
 * by reflection. It checks that only up and down drags are allowed, then calls onMove directly
 * instead of faking touch events. The tests check that the back button saves and re-sorts, that
 * Cancel keeps the stored order, and that a sorts.xml with inconsistent numbering falls back to
 * the default.
 */
package com.obvavia.toodoo

import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.obvavia.toodoo.data.SortCrit
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SortCriteriaTest {

    /**
     * Every row of the sort-criteria list is a TextView holding the label of one criterion.
     */
    private fun MainActivity.sortRows() = rows(R.id.sortCritList).map { (it as TextView).text.toString() }

    /** Drags the row at [from] to [to] through the callback that the screen attached. */
    private fun MainActivity.drag(from: Int, to: Int) {
        val rv = list(R.id.sortCritList)
        // An ItemTouchHelper attaches itself to the RecyclerView as an item decoration, so the
        // decorations are searched for it; first throws if there is none.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        // mCallback is the private field in androidx's ItemTouchHelper that holds the callback.
        val callback = ReflectionHelpers.getField<ItemTouchHelper.Callback>(helper, "mCallback")
        val holder = rv.findViewHolderForAdapterPosition(from)!!
        // Drags are allowed up and down only, with no swipe directions (0).
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0),
            callback.getMovementFlags(rv, holder))
        callback.onMove(rv, holder, rv.findViewHolderForAdapterPosition(to)!!)
        idle()
    }

    @Test
    fun draggingPriorityToTheTopResortsTheListAndIsSaved() {
        val act = startApp()
        act.menu(R.id.setSortCrit)
        assertEquals(listOf("Due Date/Time", "Priority", "Category", "Name", "Completed"), act.sortRows())
        // Dragging row 1 onto row 0 swaps the two neighbours: Priority moves above Due Date/Time.
        act.drag(1, 0)
        assertEquals(listOf("Priority", "Due Date/Time", "Category", "Name", "Completed"), act.sortRows())
        act.click(R.id.buttonBackFromSortCrit)
        assertEquals(listOf("Acquaint yourself with toodoo", "wedding Jill & Jake", "water flowers",
            "birthday party aunt Peggy", "fertilize rhubarb", "trip to Athens"), act.taskNames())
        // Order numbers in the saved file start at 1, so the criterion now first is written with
        // order 1.
        assertTrue(act.file("sorts.xml").contains("<sort order=\"1\" crit=\"Priority\" />"))

        act.menu(R.id.setSortCrit)
        act.drag(3, 0)                                         // a long drag moves, it does not swap
        // Trace: Name leaves index 3 of [Priority, Due Date/Time, Category, Name, Completed] and
        // goes in at 0, and the rows between shift down one place.
        assertEquals(listOf("Name", "Priority", "Due Date/Time", "Category", "Completed"), act.sortRows())
        act.click(R.id.buttonCancel)
        // Cancel throws away the drag, so the app state still holds the order saved by the first
        // back.
        assertEquals(listOf(SortCrit.Priority, SortCrit.DueDate, SortCrit.Category, SortCrit.Name, SortCrit.Completed),
            act.appState.tasks.sortOrder)
        act.menu(R.id.setSortCrit)
        act.click(R.id.buttonDefault)
        assertEquals("Due Date/Time", act.sortRows()[0])
        act.click(R.id.buttonBackFromSortCrit)
        // With the default order restored, the task due three days ago is first again.
        assertEquals("birthday party aunt Peggy", act.taskNames()[0])
        assertTrue(act.file("sorts.xml").contains("<sort order=\"1\" crit=\"DueDate\" />"))
    }

    @Test
    fun dueDateSortsTimedBeforeUntimedAndDatedBeforeUndated() {
        val day = TDate.today
        fun task(date: TDate?, time: TTime? = null) = Task().apply { dueDate = date; dueTime = time }
        val tasks = listOf(task(null), task(day), task(day, TTime(9, 0)), task(day.addDays(-1)), task(day, TTime(8, 0)))
        val sorted = tasks.sortedWith { a, b -> SortCrit.DueDate.compare(a, b) }
        // Trace: yesterday's task comes first, then today at 08:00, today at 09:00, today with no
        // time, and the undated task last.
        assertEquals(listOf(tasks[3], tasks[4], tasks[2], tasks[1], tasks[0]), sorted)
        // Two undated tasks compare as equal.
        assertEquals(0, SortCrit.DueDate.compare(task(null), task(null)))
    }

    @Test
    fun aSortFileWhoseOrderNumbersSkipIsRefused() {
        // The file is written before the start so the app reads it; its order numbers jump from 1
        // to 3.
        RuntimeEnvironment.getApplication().openFileOutput("sorts.xml", 0).use {
            it.write("<sorts><sort order=\"1\" crit=\"Name\"/><sort order=\"3\" crit=\"DueDate\"/></sorts>".toByteArray())
        }
        val act = startApp()
        assertEquals(SortCrit.defaultSortOrder, act.appState.tasks.sortOrder)
        // The toast carries the exception's message, including both order numbers, and the default
        // order is used instead.
        assertTrue(ShadowToast.showedToast("error reading sort criteria: java.lang.Exception: import failed. sort order not consistent, 3 following 1"))
    }
}
