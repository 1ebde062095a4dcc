/*
 * A calendar date held as year, month and day, checked at construction, with ordering, day
 * arithmetic, week logic and two string forms. Day and week calculations build a
 * java.util.Calendar from the fields in the default time zone and read the result back through
 * fromCalendar, so each result passes the same init checks. The storage form is zero-padded
 * 'YYYY-MM-DD', and fromStorageRep reads it back by fixed character positions.
 */
package com.obvavia.toodoo.data

import com.obvavia.toodoo.model.Month
import java.util.Calendar

data class TDate (val year: Short, val month: Byte, val day: Byte) : Comparable<TDate>{

    init {
        if (month < 1 || month > 12) {
            throw Exception("invalid month")
        }
        if (day < 1 || day > 31) {
            throw Exception("invalid day")
        }
        // Day 31 is rejected in months 2, 4, 6, 9 and 11; other per-month limits, such as
        // February's length, are not checked here.
        if (day.toInt() == 31 &&
            listOf(2, 4, 6, 9, 11).contains(month.toInt())) {
            throw Exception("invalid day/month")
        }
    }

	fun isLessThan(other: TDate): Boolean {
	    return year < other.year || (year == other.year && month < other.month) ||
			   (year == other.year && month == other.month && day < other.day)
    }

    fun addDays(numDays: Int): TDate {
		val cal = this.toCalendar()
		cal.add(Calendar.DAY_OF_MONTH, numDays)
		return fromCalendar(cal)
    }

	fun getDayOfWeek(): Weekday {
		val javaDayOfWeek = this.toCalendar().get(Calendar.DAY_OF_WEEK)
		return if (javaDayOfWeek == Calendar.SUNDAY) {
			Weekday.SUNDAY
		} else {
			// Calendar numbers the days SUNDAY=1, MONDAY=2 through SATURDAY=7, so Monday maps to
			// index 0 and Saturday to 5; Sunday is the last enum constant and needs its own
			// branch.
			Weekday.values()[javaDayOfWeek - Calendar.MONDAY]
		}
	}

    private fun isLeapDay() : Boolean {
        return this.month.toInt() == 2 && this.day.toInt() == 29
    }

	/**
	 * Returns the Monday of this date's Monday-to-Sunday week; for example, a Wednesday (4) moves
	 * by 2-4 = -2 days and a Sunday moves back 6.
	 */
	fun mondayBefore(): TDate {
		val cal = this.toCalendar()
		val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
		if (dayOfWeek == Calendar.SUNDAY) {
			cal.add(Calendar.DAY_OF_MONTH, -6)
		} else {
			cal.add(Calendar.DAY_OF_MONTH, Calendar.MONDAY - dayOfWeek)
		}
		return fromCalendar(cal)
	}

	fun isInCurrentWeek(): Boolean {
		// Two dates share a week exactly when their Mondays match.
		return this.mondayBefore() == getToday().mondayBefore()
	}

	fun isMoreThanOneYearFromToday(): Boolean {
		// For example, if today is 2024-05-10, the upper bound is 2025-05-09 and the lower bound
		// is 2023-05-11. Dates from 2025-05-10 on, or up to 2023-05-10, count. On February 29 no
		// day is shifted, because Calendar rolls the built date Feb 29 of the next year over to
		// March 1.
		val today = TDate.getToday()

		// is this date more than a year after today
		if (TDate((today.year + 1).toShort(), today.month, today.day).addDays(if (today.isLeapDay()
				) 0 else -1).isLessThan(this)) {
			return true
		}

		// is this date more than a year before today
		if (this.isLessThan(TDate((today.year - 1).toShort(), today.month, today.day).addDays(if (today.isLeapDay()) 0 else 1))) {
			return true
		}

		return false
	}

	/**
	 * The week number follows the default locale's Calendar rules, which may start weeks on
	 * Sunday, unlike mondayBefore.
	 */
	fun getWeekOfYear(): Int {
		return this.toCalendar().get(Calendar.WEEK_OF_YEAR)
	}

	private fun toCalendar(): Calendar {
		val cal = Calendar.getInstance()
		// Calendar months are zero-based, hence month - 1; the time-of-day fields keep the current
		// clock time.
		cal.set(this.year.toInt(), this.month - 1, this.day.toInt())
		return cal
	}

    companion object {
		fun getToday(): TDate {
			return fromCalendar(Calendar.getInstance())
		}

		fun getTomorrow(): TDate {
			val today = Calendar.getInstance()
			today.add(Calendar.DAY_OF_MONTH, 1)
			return fromCalendar(today)
		}

		/**
		 * Adding 1 turns Calendar's zero-based month back into 1..12.
		 */
		private fun fromCalendar(cal: Calendar): TDate {
			return TDate(	cal.get(Calendar.YEAR).toShort(),
							(cal.get(Calendar.MONTH) + 1).toByte(),
							(cal.get(Calendar.DAY_OF_MONTH).toByte()))
		}

		/**
		 * An empty string means no date and gives null. Otherwise positions 0-3, 5-6 and 8-9 are
		 * parsed, so a shorter or non-numeric string throws.
		 */
		fun fromStorageRep(rep: String): TDate? {
			if (rep.isEmpty()) {
				return null
			}

			return TDate(	rep.substring(0, 4).toShort(),
							rep.substring(5, 7).toByte(),
							rep.substring(8, 10).toByte())
		}
	}

    /**
     * Uses the same order as isLessThan: year, then month, then day.
     */
    override fun compareTo(other: TDate): Int {
		(this.year.compareTo(other.year)).let{ if (it != 0) return it }
		(this.month.compareTo(other.month)).let{ if (it != 0) return it }
		(this.day.compareTo(other.day)).let{ if (it != 0) return it }
		return 0
    }

	fun toStorageRep(): String {
    return StringBuilder().run {
      // takeLast pads each part to a fixed width; for example, year 987 gives '0987' and month 3
      // gives '03'.
      append(("0000$year").takeLast(4))
      append("-")
      append(("00$month").takeLast(2))
      append("-")
      append(("00$day").takeLast(2))
      toString()
    }
	}

	fun getDisplayAs_MMM_DD(): String {
		val sb = StringBuilder()
		// Month.values() is indexed by month - 1, so this relies on Month's constants running from
		// January to December.
		sb.append(Month.values()[this.month - 1].getShortName())
		sb.append(" ")
		sb.append(("00" + this.day).takeLast(2))
		return sb.toString()
	}

	fun getDisplayAs_DDD_MMM_DD(): String {
		val sb = StringBuilder()
		sb.append(this.getDayOfWeek().getShortName())
		sb.append(", ")
		sb.append(this.getDisplayAs_MMM_DD())
		return sb.toString()
	}
}
