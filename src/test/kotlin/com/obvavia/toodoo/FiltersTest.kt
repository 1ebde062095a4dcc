/*
 * Tests the task list filters. The UI tests choose completion, due date, priority and category
 * filters on the filter screen, and shift the date filter by fling. The rule tests cover
 * moveDueDateFilter, the date range of each DateFilter option, the tap rules of the
 * multiple-choice adapter, and writing and reading filters.xml. UI tests work through MainActivity
 * and its dialogs. Rule tests build Filters, Task and AppState objects directly and call
 * applyToTask, so their results depend on today's date and the current time.
 */
package com.obvavia.toodoo

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.obvavia.toodoo.data.AppState
import com.obvavia.toodoo.data.DateFilter
import com.obvavia.toodoo.data.FilterAll
import com.obvavia.toodoo.data.FilterDirection
import com.obvavia.toodoo.data.Filters
import com.obvavia.toodoo.data.MultipleFilterM
import com.obvavia.toodoo.data.SingleOptionFilter
import com.obvavia.toodoo.data.readFiltersFromStream
import com.obvavia.toodoo.data.writeFiltersToStream
import com.obvavia.toodoo.model.Category
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class FiltersTest {

    /** Opens a filter dialog with its button, taps the given rows, and answers OK. */
    private fun MainActivity.choose(button: Int, vararg rows: Int) {
        // Each filter button opens an AlertDialog that holds a RecyclerView of options.
        click(button)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rv = dialog.findViewById<RecyclerView>(R.id.filterDialogRecycler)!!
        for (row in rows) {
            // Measured and laid out before every tap, so every row is a child view carrying the
            // state left by the previous tap.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
            val item = rv.getChildAt(row)
            (item.findViewById<CompoundButton>(R.id.filterItemRadio) ?: item.findViewById(R.id.filterItemCheckBox))!!.performClick()
        }
        // OK applies the choice to the filter screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun filtersChosenOnTheScreenSelectTheTasksAndAreSaved() {
        val act = startApp()
        act.menu(R.id.setFilter)
        assertEquals("[ ALL ]", act.text(R.id.buttonCompletion))
        act.choose(R.id.buttonCompletion, 1)                 // OPEN
        act.choose(R.id.buttonDateFilter, 1)                 // TODAY
        act.choose(R.id.buttonPrioFilter, 1)                 // all but LOW
        act.choose(R.id.buttonCatFilter, 0, 5)               // none, then toodooInstructions
        // Button texts list the chosen options, or show [ ALL ] when no option is left out.
        assertEquals("[MEDIUM, HIGH]", act.text(R.id.buttonPrioFilter))
        assertEquals("[toodooInstructions]", act.text(R.id.buttonCatFilter))
        // Leaving with buttonBackFromFilters applies and saves the filters. The header joins
        // active filters with & and several options of one filter with |.
        act.click(R.id.buttonBackFromFilters)
        assertEquals("tasks filtered by TODAY & OPEN & MEDIUM|HIGH & toodooInstructions", act.text(R.id.taskLstHeader))
        assertEquals("1 of 6", act.text(R.id.taskLstNumTasks))
        assertEquals(listOf("Acquaint yourself with toodoo"), act.taskNames())
        // filters.xml stores each chosen option as an option element named by the option.
        val xml = act.file("filters.xml")
        assertTrue(xml.contains("<option name=\"TODAY\" />") && xml.contains("<option name=\"toodooInstructions\" />"))

        act.menu(R.id.setFilter)
        // A change followed by Cancel is dropped, and the list count stays 1 of 6.
        act.choose(R.id.buttonCompletion, 0)
        act.click(R.id.buttonCancel)
        assertEquals("1 of 6", act.text(R.id.taskLstNumTasks))
        act.menu(R.id.setFilter)
        // buttonDefault resets every filter to ALL, which is saved as type="all" once the screen
        // is left.
        act.click(R.id.buttonDefault)
        assertEquals("[ ALL ]", act.text(R.id.buttonCatFilter))
        act.click(R.id.buttonBackFromFilters)
        assertEquals("all tasks", act.text(R.id.taskLstHeader))
        assertTrue(act.file("filters.xml").contains("type=\"all\""))
    }

    @Test
    fun flingMovesTheDueDateFilterAndStopsAfterTheLastDate() {
        val act = startApp()
        // The filter is set on the model directly, so recreateList must reselect the tasks and
        // redraw the list.
        act.appState.tasks.filters.dueDateFilter = SingleOptionFilter(DateFilter.TODAY)
        act.recreateList()
        // A left fling moves a single-day filter one day ahead.
        act.fling(-400f)
        assertEquals("tasks filtered by TOMORROW", act.text(R.id.taskLstHeader))
        assertEquals(listOf("wedding Jill & Jake"), act.taskNames())
        act.fling(-400f); act.fling(-400f)                    // today + 3, the last due date
        // A fling past the last due date keeps the filter where it is and shows this toast; the
        // fling back then lands on today + 2.
        act.fling(-400f)
        assertEquals("no tasks with due date after " + TDate.today.addDays(3).displayAs_MMM_DD + ",\nno more scrolling forward.",
            ShadowToast.getTextOfLatestToast())
        act.fling(400f)
        // Days beyond tomorrow are named DAY followed by the date.
        assertEquals("tasks filtered by DAY " + TDate.today.addDays(2).displayAs_MMM_DD, act.text(R.id.taskLstHeader))

        act.appState.tasks.filters.dueDateFilter = SingleOptionFilter(DateFilter.OVERDUE)
        act.recreateList()
        // From OVERDUE, a left fling moves to NEXT_4_WEEKS.
        act.fling(-400f)
        assertEquals("tasks filtered by NEXT_4_WEEKS", act.text(R.id.taskLstHeader))
    }

    private fun MainActivity.recreateList() {
        // Reselects the tasks under the current filters before showTaskList draws them.
        appState.tasks.refreshSelectedTasks()
        showTaskList(); idle()
    }

    @Test
    fun dateFiltersAroundTodayAndNow() {
        val today = TDate.today
        // Checks one task against a fresh Filters in which only the due date filter is set.
        fun matches(option: DateFilter, date: TDate?, time: TTime? = null) =
            Filters().apply { dueDateFilter = SingleOptionFilter(option) }.applyToTask(Task().apply { dueDate = date; dueTime = time })
        assertTrue(matches(DateFilter.TODAY, today) && !matches(DateFilter.TODAY, today.addDays(1)))
        // OVERDUE covers days before today and today at a time that is not later than now; today
        // without a time or no date at all does not count.
        assertTrue(matches(DateFilter.OVERDUE, today.addDays(-1)) && matches(DateFilter.OVERDUE, today, TTime.now))
        assertFalse(matches(DateFilter.OVERDUE, today) || matches(DateFilter.OVERDUE, null))
        assertTrue(matches(DateFilter.NEXT_4_WEEKS, today) && matches(DateFilter.NEXT_4_WEEKS, today.addDays(27)))
        // NEXT_4_WEEKS runs from today to today + 27, leaving out times already passed today.
        // MORE_THAN_4_WEEKS starts at today + 28.
        assertFalse(matches(DateFilter.NEXT_4_WEEKS, today.addDays(28)) || matches(DateFilter.NEXT_4_WEEKS, today, TTime.now))
        assertTrue(matches(DateFilter.MORE_THAN_4_WEEKS, today.addDays(28)) && !matches(DateFilter.MORE_THAN_4_WEEKS, today.addDays(27)))
        assertTrue(matches(DateFilter.TASKS_WITHOUT_DATE, null) && !matches(DateFilter.TASKS_WITHOUT_DATE, today))
        // CURRENT_WEEK runs from mondayBefore() through six days later, and a task with no date is
        // outside it.
        assertTrue(matches(DateFilter.CURRENT_WEEK, today.mondayBefore()) && matches(DateFilter.CURRENT_WEEK, today.mondayBefore().addDays(6)))
        assertFalse(matches(DateFilter.CURRENT_WEEK, today.mondayBefore().addDays(7)) || matches(DateFilter.CURRENT_WEEK, null))
        // Skipped during the last minute of the day, when 23:59 is no longer in the future.
        if (TTime.now < TTime(23, 59)) {
            assertTrue(matches(DateFilter.NEXT_4_WEEKS, today, TTime(23, 59)) && !matches(DateFilter.OVERDUE, today, TTime(23, 59)))
        }
    }

    @Test
    fun movingADayOrAWeekShiftsTheRange() {
        val f = Filters().apply { dueDateFilter = SingleOptionFilter(DateFilter.TODAY) }
        // Moving TODAY backward gives a one-day range on yesterday, and new tasks then default to
        // that day.
        f.moveDueDateFilter(FilterDirection.BACKWARD)
        assertEquals(TDate.today.addDays(-1), f.filterRangeStartDate)
        assertEquals(TDate.today.addDays(-1), f.filterRangeEndDate)
        assertEquals("YESTERDAY", f.displayInOverview)
        assertEquals(TDate.today.addDays(-1), f.defaultDateForNewTask)
        f.dueDateFilter = SingleOptionFilter(DateFilter.CURRENT_WEEK)          // a new filter starts at this week
        assertEquals(TDate.today.mondayBefore(), f.filterRangeStartDate)
        // Forward shifts a week filter by seven days, to the Monday after this week through the
        // Sunday after that.
        f.moveDueDateFilter(FilterDirection.FORWARD)
        assertEquals(TDate.today.mondayBefore().addDays(7), f.filterRangeStartDate)
        assertEquals(TDate.today.mondayBefore().addDays(13), f.filterRangeEndDate)
        assertEquals("NEXT_WEEK", f.displayInOverview)
        assertTrue(f.applyToTask(Task().apply { dueDate = TDate.today.mondayBefore().addDays(13) }))
        assertFalse(f.applyToTask(Task().apply { dueDate = TDate.today }))
        f.dueDateFilter = SingleOptionFilter(DateFilter.TASKS_WITHOUT_DATE)
        // TASKS_WITHOUT_DATE has no dates to shift, and moving it forward turns it into OVERDUE.
        f.moveDueDateFilter(FilterDirection.FORWARD)
        assertEquals(SingleOptionFilter(DateFilter.OVERDUE), f.dueDateFilter)
    }

    @Test
    fun multipleFilterTapRules() {
        val act = startApp()
        // Row 0 is the all/none row, and the rows after it follow Prio.values(), with MEDIUM at
        // row 2 and HIGH at row 3.
        val adapter = MultipleFilterAdapter(Prio.values().toList(), FilterAll)
        // A standalone RecyclerView with a LinearLayoutManager, so the adapter is tested without
        // its dialog.
        val rv = RecyclerView(act).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(act); this.adapter = adapter }
        fun tap(row: Int) {
            rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
            rv.getChildAt(row).findViewById<CompoundButton>(R.id.filterItemCheckBox)!!.performClick()
        }
        tap(3)                                                             // uncheck HIGH of all
        assertEquals(MultipleFilterM(listOf(Prio.LOW, Prio.MEDIUM)), adapter.currentFilter)
        tap(3)                                                             // the last missing one
        assertEquals(FilterAll, adapter.currentFilter)
        // Row 0 first clears every option, then MEDIUM alone is checked.
        tap(0); tap(2)                                                     // none, then MEDIUM
        assertEquals(MultipleFilterM(listOf(Prio.MEDIUM)), adapter.currentFilter)
        tap(2)                                                             // removing the last one: none
        assertEquals(FilterAll, adapter.currentFilter)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        // Once the empty choice has become FilterAll again, row 0 is shown unchecked.
        assertFalse(rv.getChildAt(0).findViewById<CompoundButton>(R.id.filterItemCheckBox)!!.isChecked)
    }

    @Test
    fun aCategoryFilterIsReadBackWithTheLoadedCategories() {
        val state = AppState()
        // The categories stay loaded while the filters are written and read, so the category
        // filter read back refers to the loaded Garden object.
        state.categories.addCategoryWithName("Garden")
        state.categories.addCategoryWithName("House")
        val garden = state.categories.categoryForName("Garden")
        state.tasks.filters.catFilter = MultipleFilterM(listOf(garden))
        state.tasks.filters.completionFilter = SingleOptionFilter(CompletionStatus.DONE)
        val out = ByteArrayOutputStream()
        state.writeFiltersToStream(out)
        // A fresh Filters replaces the old one, so the values checked below can only come from the
        // stream.
        state.tasks.filters = Filters()
        state.readFiltersFromStream(ByteArrayInputStream(out.toByteArray()))
        val read = state.tasks.filters
        assertTrue(read.useCategory(garden))
        // A separate Category named Garden with id 0 is not accepted, so the name alone does not
        // make a match.
        assertFalse(read.useCategory(Category(0, "Garden")))
        assertEquals(SingleOptionFilter(CompletionStatus.DONE), read.completionFilter)
        // The priority filter was never set, so it reads back as FilterAll.
        assertEquals(FilterAll, read.prioFilter)
    }
}
