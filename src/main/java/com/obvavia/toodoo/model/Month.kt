package com.obvavia.toodoo.model

/**
 * Declaration order starts with January; TDate indexes values() with month - 1.
 */
enum class Month {
    /**
     * JANUARY must stay first, because reordering shifts every month TDate looks up.
     */
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER;

    /**
     * The first three letters, e.g. "Jan".
     */
    fun getShortName(): String = name.substring(0, 1) + name.substring(1, 3).lowercase()
}
