/*
 * The days of the week in Monday-first order, which TDate.getDayOfWeek relies on when it indexes
 * values().
 */
package com.obvavia.toodoo.data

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
			MONDAY		-> "Mon"
			TUESDAY		-> "Tue"
			WEDNESDAY	-> "Wed"
			THURSDAY	-> "Thu"
			FRIDAY		-> "Fri"
			SATURDAY	-> "Sat"
			SUNDAY		-> "Sun"
		}
	}
}
