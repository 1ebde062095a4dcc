/*
 * Holds the task list's current filter settings and decides, task by task, whether a task passes.
 * Each of the four criteria is either a concrete option filter (SingleOptionFilter or
 * MultipleFilterM), which restricts tasks, or any other filter such as FilterAll, which lets every
 * task through. applyToTask checks all four, and a task is kept only if it passes every one. The
 * due-date criterion can be shifted by a day or a week through moveDueDateFilter, which stores the
 * shift in the private startDate. The range getters, the overview label and the default date for
 * new tasks all read that shift, and replacing the due-date filter with a different one clears it.
 */
package com.obvavia.toodoo.data

import com.obvavia.toodoo.model.Category
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task

class Filters {
    var completionFilter: SingleFilter<out CompletionStatus> = FilterAll
    var dueDateFilter: SingleFilter<out DateFilter> = FilterAll
        set(newFilter) {
            // Clears the day or week shift only when the filter really changes. SingleOptionFilter
            // compares by its option, so reassigning the same option keeps a shifted date.
            if (field != newFilter) {
                field = newFilter
                startDate = null
            }
        }
    var prioFilter: MultipleFilter<out Prio> = FilterAll
    var catFilter: MultipleFilter<Category> = FilterAll

    /**
     * Returns true only when a MultipleFilterM category filter is active and lists cat. With
     * FilterAll it returns false, even though every category then passes applyToTask. The explicit
     * cast is needed because catFilter is a var and cannot be smart-cast.
     */
    fun useCategory(cat: Category): Boolean {
        return when (catFilter) {
            is MultipleFilterM -> {
                (catFilter as MultipleFilterM).options.contains(cat)
            }

            else -> {
                false
            }
        }
    }

    /**
     * Checks the due date first, then completion, priority and category, and returns false at the
     * first failed test. A criterion that is not a concrete option filter is skipped.
     */
    fun applyToTask(task: Task): Boolean {
        if (!dueDateFilterIncludes(task)) {
            return false
        }
        // Each var is copied into a local val so that when can smart-cast it.
        when (val filter = completionFilter) {
            is SingleOptionFilter -> {
                if (task.status != filter.option)
                    return false
            }
            else -> {}
        }
        when (val filter = prioFilter) {
            is MultipleFilterM -> {
                if (!filter.options.contains(task.priority))
                    return false
            }
            else -> {}
        }
        when (val filter = catFilter) {
            is MultipleFilterM -> {
                if (!filter.options.contains(task.category))
                    return false
            }
            else -> {}
        }

        return true
    }

    /**
     * Joins two labels with " & " and drops an empty side. For example, ("TODAY", "") gives
     * "TODAY" and ("A", "B") gives "A & B".
     */
    private fun combineDisplay(s: String, s2: String): String {
        return if (s == "")
            s2
        else {
            if (s2 == "")
                s
            else
                s + " & " + s2
        }
    }

    /**
     * Builds the label in a fixed order: due date, completion, priority, category. For example, a
     * TODAY filter plus a two-option priority filter gives "TODAY & X|Y". The label is empty when
     * no criterion is restricted.
     */
    val displayInOverview: String
        get() {
            var display = ""
            if (dueDateFilter is SingleOptionFilter)
                display = combineDisplay(display, displayDuedateFilterInOverview)
            if (completionFilter is SingleOptionFilter) {
                display = combineDisplay(display, completionFilter.display)
            }
            when (val filter = prioFilter) {
                is MultipleFilterM -> {
                    display = combineDisplay(display, filter.displayInOverview)
                }
                else -> {}
            }
            when (val filter = catFilter) {
                is MultipleFilterM -> {
                    display = combineDisplay(display, filter.displayInOverview)
                }
                else -> {}
            }
            return display
        }

    /**
     * Compares only the four filter fields. startDate is not part of equality, so two objects that
     * differ only in their day or week shift are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Filters)
                && (completionFilter == other.completionFilter)
                && (dueDateFilter == other.dueDateFilter)
                && (prioFilter == other.prioFilter)
                && (catFilter == other.catFilter)
    }

    /**
     * Combines the same four fields as equals with the usual 31 multiplier, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = completionFilter.hashCode()
        result = 31 * result + dueDateFilter.hashCode()
        result = 31 * result + prioFilter.hashCode()
        result = 31 * result + catFilter.hashCode()
        return result
    }

    /**
     * The copy shares the same filter objects. startDate is not copied, so the copy starts
     * unshifted.
     */
    fun copy(): Filters {
        val newFilters = Filters()
        newFilters.completionFilter = completionFilter
        newFilters.dueDateFilter = dueDateFilter
        newFilters.prioFilter = prioFilter
        newFilters.catFilter = catFilter
        return newFilters
    }

    /**
     * Assigning dueDateFilter goes through its setter, which also clears any date shift when a
     * date filter was active.
     */
    fun resetToDefault() {
        completionFilter = FilterAll
        dueDateFilter = FilterAll
        prioFilter = FilterAll
        catFilter = FilterAll
    }

    /**
     * Returns true for any due-date filter other than SingleOptionFilter. TODAY and CURRENT_WEEK
     * compare dates only, ignore the time and follow the shift in startDate. The other options
     * always measure from the real current date and time.
     */
    private fun dueDateFilterIncludes(task: Task): Boolean {
        val fd = dueDateFilter
        if (fd is SingleOptionFilter) {
            val taskDate = task.dueDate
            val taskTime = task.dueTime  // null if task has no time
            val today = TDate.today
            val time_now = TTime.now
            // This when has no else, so every DateFilter value needs its own branch here.
            return when (fd.option) {
                DateFilter.TODAY -> {
                    if (startDate == null) {
                        taskDate == today
                    } else {
                        taskDate == startDate
                    }
                }

                DateFilter.TASKS_WITHOUT_DATE -> {
                    taskDate == null
                }

                DateFilter.CURRENT_WEEK -> {
                    if (taskDate == null) {
                        false
                    } else {
                        // With a shift, a date is accepted if it lies after startDate minus one
                        // and before startDate plus seven. If isLessThan is strict, that is the
                        // seven days starting at startDate.
                        if (startDate == null) {
                            taskDate.isInCurrentWeek()
                        } else {
                            (startDate!!.addDays(-1).isLessThan(taskDate)) && (taskDate.isLessThan(startDate!!.addDays(7)))
                        }
                    }
                }

                // A task due today counts here if it has no time or its time is still ahead. If
                // its time is at or before now, it counts as OVERDUE instead, so each timed task
                // due today falls into exactly one of the two.
                DateFilter.NEXT_4_WEEKS -> {
                    if (taskDate == null) {
                        false
                    } else {
                        ((today.isLessThan(taskDate)) && (taskDate.isLessThan(today.addDays(28))))
                                || ((taskDate == today) && (taskTime == null))
                                || ((taskDate == today) && (taskTime != null) && (taskTime > time_now))
                    }
                }

                // Accepts dates after today plus 27. If isLessThan is strict, today plus 28 fails
                // the NEXT_4_WEEKS bound and passes this one.
                DateFilter.MORE_THAN_4_WEEKS -> {
                    if (taskDate == null) {
                        false
                    } else {
                        today.addDays(27).isLessThan(taskDate)
                    }
                }

                DateFilter.OVERDUE -> {
                    if (taskDate == null) {
                        false
                    } else {
                        (taskDate.isLessThan(today)) || ((taskDate == today) && (taskTime != null) && (taskTime <= time_now))
                    }
                }
            }

        } else {
            return true
        }
    }

    /**
     * Gives the first day of the range the date filter covers. For TODAY that is the shifted day
     * or today. For CURRENT_WEEK it is startDate or today.mondayBefore(). For every other case it
     * is today.
     */
    val filterRangeStartDate: TDate
        get() {
            val fd = dueDateFilter
            return if (fd is SingleOptionFilter) {
                when (fd.option) {
                    DateFilter.TODAY -> startDate ?: TDate.today
                    DateFilter.CURRENT_WEEK -> startDate ?: TDate.today.mondayBefore()
                    else -> TDate.today
                }
            } else {
                TDate.today
            }
        }


    /**
     * Gives the last day of the same range. For TODAY it is the same day as the start. For
     * CURRENT_WEEK it is the week start plus six. Otherwise it is today.
     */
    val filterRangeEndDate: TDate
        get() {
            val fd = dueDateFilter
            return if (fd is SingleOptionFilter) {
                when (fd.option) {
                    DateFilter.TODAY -> startDate ?: TDate.today
                    DateFilter.CURRENT_WEEK -> (startDate ?: TDate.today.mondayBefore()).addDays(6)
                    else -> TDate.today
                }
            } else {
                TDate.today
            }
        }

    /**
     * Does nothing unless a SingleOptionFilter is active. TODAY moves startDate by one day and
     * CURRENT_WEEK by seven days, starting from the unshifted date when no shift is set. For
     * example, FORWARD twice under TODAY gives today plus 2. Other options instead step to the
     * next or previous DateFilter value, and because that goes through the setter, startDate is
     * cleared.
     */
    fun moveDueDateFilter(direction: FilterDirection) {
        if (dueDateFilter is SingleOptionFilter) {
            val fd = dueDateFilter as SingleOptionFilter
            val add = when (direction) {
                FilterDirection.FORWARD -> 1
                FilterDirection.BACKWARD -> -1
            }
            when (fd.option) {
                DateFilter.TODAY -> {
                    startDate = (startDate ?: TDate.today).addDays(add)
                }

                DateFilter.CURRENT_WEEK -> {
                    val monday = startDate ?: TDate.today.mondayBefore()
                    startDate = monday.addDays(add * 7)
                }

                else -> {
                    val toSet = when (direction) {
                        FilterDirection.FORWARD -> fd.option.next
                        FilterDirection.BACKWARD -> fd.option.previous
                    }
                    dueDateFilter = SingleOptionFilter(toSet)
                }
            }
        }

    }

    /**
     * Null means unshifted. It is set only by moveDueDateFilter and cleared by the dueDateFilter
     * setter. Among the filtering branches, only TODAY and CURRENT_WEEK read it.
     */
    private var startDate: TDate? = null

    /**
     * Builds the due-date label. It uses relative words for today plus or minus one day and for
     * this week plus or minus one week. Otherwise it shows the day's date or the week number, and
     * other options show their enum name.
     */
    private val displayDuedateFilterInOverview: String
        get() {
            var display = ""
            if (dueDateFilter is SingleOptionFilter) {
                val fd = dueDateFilter as SingleOptionFilter
                display = when (fd.option) {
                    DateFilter.TODAY -> {
                        if ((startDate == null) || (startDate == TDate.today)) {
                            "TODAY"
                        } else if (startDate == TDate.today.addDays(1)) {
                            "TOMORROW"
                        } else if (startDate == TDate.today.addDays(-1)) {
                            "YESTERDAY"
                        } else {
                            "DAY " + startDate!!.displayAs_MMM_DD
                        }

                    }

                    DateFilter.CURRENT_WEEK -> {
                        if (startDate == null) {
                            "CURRENT_WEEK"
                        } else {
                            // For example, a startDate seven days after the current week's start
                            // puts startDate minus seven in the current week, which gives
                            // NEXT_WEEK.
                            if (startDate!!.isInCurrentWeek()) {
                                "CURRENT_WEEK"
                            } else if (startDate!!.addDays(-7).isInCurrentWeek()) {
                                "NEXT_WEEK"
                            } else if (startDate!!.addDays(7).isInCurrentWeek()) {
                                "LAST_WEEK"
                            } else {
                                "WEEK " + startDate!!.weekOfYear
                            }
                        }
                    }

                    else -> fd.option.name
                }
            } else {
                display = ""
            }
            return display
        }

    /**
     * Gives the date prefilled for a new task. Under TODAY it is the shifted day. Under
     * CURRENT_WEEK it is the shifted week's start, but only when that week is not the current one.
     * In every other case it is today.
     */
    val defaultDateForNewTask: TDate
        get() {
            val today = TDate.today
            val fd = dueDateFilter
            if (fd is SingleOptionFilter) {
                when (fd.option) {
                    DateFilter.TODAY -> {
                        if (startDate != null) {
                            return startDate!!
                        }
                    }

                    DateFilter.CURRENT_WEEK -> {
                        if ((startDate != null) && !startDate!!.isInCurrentWeek()) {
                            return startDate!!
                        }
                    }

                    else -> {
                    }
                }
            }
            return today
        }

}
