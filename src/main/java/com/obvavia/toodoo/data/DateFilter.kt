/*
 * Date ranges a task filter can select; next and previous cycle OVERDUE, NEXT_4_WEEKS,
 * MORE_THAN_4_WEEKS and TASKS_WITHOUT_DATE in a ring, while TODAY and CURRENT_WEEK return
 * themselves.
 */
package com.obvavia.toodoo.data

enum class DateFilter {
  TODAY,
  CURRENT_WEEK,
  OVERDUE,
  NEXT_4_WEEKS,
  MORE_THAN_4_WEEKS,
  TASKS_WITHOUT_DATE;

  val next: DateFilter
    get() = when(this) {
      OVERDUE -> NEXT_4_WEEKS
      NEXT_4_WEEKS -> MORE_THAN_4_WEEKS
      MORE_THAN_4_WEEKS -> TASKS_WITHOUT_DATE
      TASKS_WITHOUT_DATE -> OVERDUE
      else -> this
    }

  val previous: DateFilter
    get() = when(this) {
      OVERDUE -> TASKS_WITHOUT_DATE
      NEXT_4_WEEKS -> OVERDUE
      MORE_THAN_4_WEEKS -> NEXT_4_WEEKS
      TASKS_WITHOUT_DATE -> MORE_THAN_4_WEEKS
      else -> this
    }
}
