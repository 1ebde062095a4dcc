/*
 * Defines the sort criteria for tasks: each constant compares two tasks, returning a negative
 * value when the first should come first, and carries a display label. Tasks chains these criteria
 * in a precedence list, so a later criterion decides only when all earlier ones tie.
 * defaultSortOrder gives that precedence at the start.
 */
package com.obvavia.toodoo.data

import com.obvavia.toodoo.model.Task

enum class SortCrit {
    Completed {
        override fun compare(t1: Task, t2: Task): Int {
            // reversed
            return -t1.status.compareTo(t2.status)
        }
    },
    DueDate {
        override val displayName = "Due Date/Time"
        override fun compare(t1: Task, t2: Task) =
            when {
                // Tasks with a due date sort before those without. On equal dates, a task with a
                // due time comes before one without, so if t1 has a time and t2 has none, the
                // result is -1.
                t1.dueDate != null && t2.dueDate != null -> {
                    val compDueDate = t1.dueDate!!.compareTo(t2.dueDate!!)
                    if (compDueDate != 0)
                        compDueDate
                    else {
                        if (t1.dueTime == null) {
                            if (t2.dueTime == null)
                                0
                            else
                                1
                        } else {
                            if (t2.dueTime == null)
                                -1
                            else
                                t1.dueTime!!.compareTo(t2.dueTime!!)
                        }
                    }
                }
                t1.dueDate == null && t2.dueDate == null -> 0
                t1.dueDate == null -> 1
                else -> -1
            }
    },
    Priority {
        override fun compare(t1: Task, t2: Task): Int {
            // reversed
            return -t1.priority.compareTo(t2.priority)
        }
    },
    Category {
        override fun compare(t1: Task, t2: Task): Int {
            return t1.category.compareTo(t2.category)
        }
    },
    Name {
        override fun compare(t1: Task, t2: Task): Int {
            // Case is ignored, so "apple" and "Apple" tie and the order falls through to the next
            // criterion in the chain.
            return t1.name.compareTo(t2.name, ignoreCase = true)
        }
    };

    abstract fun compare(t1: Task, t2: Task): Int
    /**
     * Defaults to the constant's own name; only DueDate overrides it.
     */
    open val displayName: String = name

    companion object {
        val defaultSortOrder = listOf(DueDate, Priority, Category, Name, Completed)
    }
}
