/*
 * Lists the days Monday first, the order TDate.getDayOfWeek relies on when indexing values(), and
 * gives each day a three-letter name.
 */
package com.obvavia.toodoo.model

enum class Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    fun getShortName(): String {
        return when (this) {
            MONDAY -> "Mon"
            TUESDAY -> "Tue"
            WEDNESDAY -> "Wed"
            THURSDAY -> "Thu"
            FRIDAY -> "Fri"
            SATURDAY -> "Sat"
            SUNDAY -> "Sun"
        }
    }
}
