/*
 * Represents a calendar date as year, month and day, with a zero-padded yyyy-MM-dd string form for
 * storage and short texts for display. Date arithmetic and weekday and week lookups go through a
 * java.util.Calendar built by toCalendar and read back by fromCalendar. Months are 1-based here
 * and 0-based in Calendar, so those two helpers shift by one. today and tomorrow are read fresh
 * from the default Calendar on each access.
 */
package com.obvavia.toodoo.model

import java.util.Calendar

data class TDate(val year: Short, val month: Byte, val day: Byte) : Comparable<TDate> {
    companion object {
        /**
         * Reads the characters at fixed positions 0-3, 5-6 and 8-9; an empty string gives null,
         * and a shorter or non-numeric string throws.
         */
        fun fromStorageRep(rep: String): TDate? {
            if (rep.isEmpty()) {
                return null
            }

            var year = rep.substring(0, 4).toShort()
            var month = rep.substring(5, 7).toByte()
            var day = rep.substring(8, 10).toByte()

            return TDate(year, month, day)
        }

        val today: TDate
            get() {
                return fromCalendar(Calendar.getInstance())
            }

        val tomorrow: TDate
            get() {
                val tmpCal = Calendar.getInstance()

                tmpCal.add(Calendar.DATE, +1)

                return fromCalendar(tmpCal)
            }

        /**
         * Calendar months count from 0, hence the +1 here; toCalendar undoes it with month-1.
         */
        private fun fromCalendar(cal: Calendar): TDate {
            val year = cal.get(Calendar.YEAR).toShort()
            val month = (cal.get(Calendar.MONTH) + 1).toByte()
            val day = (cal.get(Calendar.DAY_OF_MONTH)).toByte()

            return TDate(year, month, day)
        }
    }

    /**
     * Runs on every construction, so results of fromStorageRep and fromCalendar are checked too;
     * only the 31st is checked against month length.
     */
    init {
        if (month < 1 || month > 12) {
            throw Exception("invalid month")
        }
        if (day < 1 || day > 31) {
            throw Exception("invalid day")
        }
        if ((day.toInt() == 31 ) && listOf(2, 4, 6, 9, 11).contains(month.toInt())) {
            throw Exception("invalid day/month")
        }
    }

    fun isLessThan(other: TDate): Boolean {
        return this.year < other.year ||
               this.year == other.year && this.month < other.month ||
               this.year == other.year && this.month == other.month && this.day < other.day
    }

    fun addDays(numDays: Int): TDate {
        val tmpCal = this.toCalendar()

        tmpCal.add(Calendar.DATE, numDays)

        return fromCalendar(tmpCal)
    }

    /**
     * Calendar numbers Sunday 1 to Saturday 7 while Weekday starts at MONDAY, so Sunday is handled
     * apart and other days shift by 2, e.g. Tuesday 3 gives index 1.
     */
    fun getDayOfWeek(): Weekday {
        val daysPassed = this.toCalendar().get(Calendar.DAY_OF_WEEK)

        if (daysPassed == 1) {
            return Weekday.SUNDAY;
        } else {
            return Weekday.values()[daysPassed-2];
        }
    }

    private fun isLeapDay(): Boolean {
        return (this.month == 2.toByte()) && ( this.day == 29.toByte() )
    }

    /**
     * Steps back to the Monday of a Monday-to-Sunday week, or stays on a Monday: Wednesday (4)
     * moves 2-4 = -2 days, and Sunday (1) moves 6 days back.
     */
    fun mondayBefore(): TDate {
        val tmpCal = this.toCalendar()
        val dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK)
        if (dayOfWeek == 1) {
            tmpCal.add(Calendar.DATE, -6)
        } else {
            tmpCal.add(Calendar.DATE, 2 - dayOfWeek)
        }
        return fromCalendar(tmpCal)
    }

    /**
     * Comparing week-start Mondays makes weeks run Monday to Sunday whatever first day the locale
     * uses.
     */
    fun isInCurrentWeek(): Boolean {
        return this.mondayBefore() == today.mondayBefore()
    }

    /**
     * Bounds are today's month and day one year ahead minus a day and one year back plus a day; a
     * date exactly one year ahead is past the upper bound and counts, one day less does not.
     */
    fun isMoreThanOneYearFromToday(): Boolean {
        val today = TDate.today
        val oneYearOrMoreAhead = TDate(((today.year + 1).toShort()), today.month, today.day)
            .addDays(if (today.isLeapDay()) 0 else -1)
        val oneYearOrMoreAgo   = TDate(((today.year - 1).toShort()), today.month, today.day)
            .addDays(if (today.isLeapDay()) 0 else 1)
        return oneYearOrMoreAhead.isLessThan(this) || this.isLessThan(oneYearOrMoreAgo)
    }

    /**
     * Week numbering follows the default Calendar's locale rules, not the Monday-based weeks of
     * mondayBefore.
     */
    val weekOfYear: Int get() {
        return this.toCalendar().get(Calendar.WEEK_OF_YEAR)
    }

    /**
     * Starts from the current instant, so the time of day stays set; the Calendar is lenient by
     * default, so an impossible day rolls into the next month.
     */
    private fun toCalendar(): Calendar {
        val cal = Calendar.getInstance()

        cal.set(this.year.toInt(), this.month-1, this.day.toInt())

        return cal
    }

    override fun compareTo(other: TDate): Int {
        var cmp = this.year.compareTo(other.year)
        if (cmp != 0) return cmp
        cmp = this.month.compareTo(other.month)
        if (cmp != 0) return cmp
        cmp = this.day.compareTo(other.day)
        if (cmp != 0) return cmp
        return 0
    }

    /**
     * Pads by prefixing zeros and keeping the last digits, e.g. month 3 gives "003".takeLast(2) =
     * "03"; fromStorageRep reads this layout back.
     */
    fun toStorageRep(): String {
        return ("0000" + this.year.toInt()).takeLast(4) + "-" +
                ("00" + this.month.toInt()).takeLast(2) + "-" +
                ("00" + this.day.toInt()).takeLast(2)
    }

    /**
     * Indexes Month.values() with the 1-based month minus one.
     */
    val displayAs_MMM_DD: String get() {
        return Month.values()[this.month - 1].getShortName() + " " +
                ("00" + this.day.toInt()).takeLast(2)
    }

    val displayAs_DDD_MMM_DD: String get() {
        return this.getDayOfWeek().getShortName() + ", " +
                this.displayAs_MMM_DD
    }
}
