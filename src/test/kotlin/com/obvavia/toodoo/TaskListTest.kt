/*
 * Robolectric tests for the first-start examples, the look of task rows, and the persistence of
 * tasks, filters and sort order. Each startApp call builds a new activity, while files written
 * during a test remain for the next start, which is how re-reading is checked. The
 * backgroundColorInTaskList and contentOfTimeOrYear tests build bare Task objects relative to
 * TDate.today, so they do not depend on the examples.
 */
package com.obvavia.toodoo

import android.graphics.Paint
import android.widget.TextView
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TaskListTest {

    @Test
    fun firstStartCreatesAndShowsTheExamples() {
        val act = startApp()
        assertEquals("all tasks", act.text(R.id.taskLstHeader))
        // The count shows shown tasks against all tasks; no filter is set yet, so all six show.
        assertEquals("6 of 6", act.text(R.id.taskLstNumTasks))
        // default sort order: due date first, undated last
        assertEquals(listOf("birthday party aunt Peggy", "fertilize rhubarb", "Acquaint yourself with toodoo",
            "wedding Jill & Jake", "water flowers", "trip to Athens"), act.taskNames())
        // A row reads name, category, date and time joined by "|"; the first example is due three
        // days before today at 15:30.
        assertEquals("birthday party aunt Peggy|Family|" + TDate.today.addDays(-3).displayAs_DDD_MMM_DD + "|15:30",
            act.taskRows()[0])
        assertTrue(ShadowToast.showedToast("toodoo app initial start"))
        // Counting element openings in the written XML shows that all six examples of each kind
        // were saved.
        assertEquals(6, Regex("<category ").findAll(act.file("categories.xml")).count())
        assertEquals(6, Regex("<task ").findAll(act.file("tasks.xml")).count())
        // A second start finds the files, reads the six tasks back and creates no new examples.
        assertEquals("6 of 6", startApp().text(R.id.taskLstNumTasks)) // the next start reads them back
    }

    @Test
    fun rowsStrikeThroughOnlyDoneTasks() {
        val act = startApp()
        // Strike-through is a bit in paintFlags, so it is tested with a bitwise and.
        val struck = act.rows().filter { row ->
            row.findViewById<TextView>(R.id.taskName)!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
        }.map { it.findViewById<TextView>(R.id.taskName)!!.text.toString() }
        assertEquals(listOf("fertilize rhubarb"), struck)
    }

    @Test
    fun rowBackgroundFollowsTheDueState() {
        fun task(date: TDate?, time: TTime? = null, status: CompletionStatus = CompletionStatus.OPEN) =
            Task().apply { dueDate = date; dueTime = time; this.status = status }
        val today = TDate.today
        // A done task gets the completed background even when its date has passed.
        assertEquals(R.drawable.taskbg_completed, task(today.addDays(-1), status = CompletionStatus.DONE).backgroundColorInTaskList())
        assertEquals(R.drawable.taskbg_overdue, task(today.addDays(-1)).backgroundColorInTaskList())
        // A task due today at the current time counts as overdue today.
        assertEquals(R.drawable.taskbg_overduetoday, task(today, TTime.now).backgroundColorInTaskList())
        // Due today with no time is not overdue yet.
        assertEquals(R.drawable.taskbg_today, task(today).backgroundColorInTaskList())
        // Due tomorrow is in the future even at 00:00.
        assertEquals(R.drawable.taskbg_future, task(today.addDays(1), TTime(0, 0)).backgroundColorInTaskList())
        // A task with no due date gets the future background.
        assertEquals(R.drawable.taskbg_future, task(null).backgroundColorInTaskList())
    }

    @Test
    fun timeOrYearShowsTheYearOnlyMoreThanAYearAway() {
        val inTwoYears = TDate.today.addDays(800)
        // 800 days ahead is more than a year away, so the year shows instead of the time.
        assertEquals(inTwoYears.year.toString(), Task().apply { dueDate = inTwoYears; dueTime = TTime(9, 5) }.contentOfTimeOrYear())
        // Within a year the time shows, zero-padded as HH:mm.
        assertEquals("09:05", Task().apply { dueDate = TDate.today.addDays(300); dueTime = TTime(9, 5) }.contentOfTimeOrYear())
        // More than a year in the past also shows the year, with or without a time.
        assertEquals(TDate.today.addDays(-400).year.toString(), Task().apply { dueDate = TDate.today.addDays(-400) }.contentOfTimeOrYear())
        assertEquals("", Task().contentOfTimeOrYear())
    }

    @Test
    fun aChangeAndTheFiltersAndSortOrderAreReadBackOnTheNextStart() {
        val act = startApp()
        val row = act.rows()[0]
        // Under the default sort the first row is the birthday task, which is marked done through
        // its context menu.
        act.contextItem(act.contextMenu(row), R.id.setDone)
        act.appState.tasks.filters.prioFilter = com.obvavia.toodoo.data.MultipleFilterM(listOf(com.obvavia.toodoo.model.Prio.LOW))
        // Filters and sort order are only written when these calls are made, so the restart below
        // can read them.
        act.writeFilters()
        act.appState.tasks.setSortOrder(com.obvavia.toodoo.data.SortCrit.defaultSortOrder.reversed())
        act.writeSortCrit()

        val next = startApp()
        val tasks = next.appState.tasks
        assertEquals("tasks filtered by LOW", next.text(R.id.taskLstHeader))
        // Only the three LOW-priority tasks pass the filter read back from file.
        assertEquals("3 of 6", next.text(R.id.taskLstNumTasks))
        assertEquals(com.obvavia.toodoo.data.SortCrit.defaultSortOrder.reversed(), tasks.sortOrder)
        // The done mark must survive the restart, since it was saved by the context-menu action.
        val peggy = tasks.iterator.asSequence().first { it.name == "birthday party aunt Peggy" }
        assertEquals(CompletionStatus.DONE, peggy.status)
        assertEquals(6, tasks.countAllTasks)
        // Totals stay at six, so the restart did not recreate the examples.
        assertEquals(6, next.appState.categories.countItems)
    }
}
