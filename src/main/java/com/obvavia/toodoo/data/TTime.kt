/*
 * A clock time of hour and minute that is validated on creation, ordered by hour then minute, and
 * stored as zero-padded 'HH:MM'.
 */
package com.obvavia.toodoo.data

import java.util.Calendar

data class TTime (val hour: Byte, val minute: Byte) : Comparable<TTime> {
    init {
        if (hour < 0 || hour > 23) {
            throw Exception("invalid hour")
        }
        if (minute < 0 || minute > 59) {
            throw Exception("invalid minute")
        }
    }

	fun toStorageRep(): String {
		val sb = StringBuilder()
		sb.append(("00" + this.hour).takeLast(2))
		sb.append(":")
		sb.append(("00" + this.minute).takeLast(2))
		return sb.toString()
	}

    companion object {
	fun getNow(): TTime {
		val cal = Calendar.getInstance()
		return TTime(cal.get(Calendar.HOUR_OF_DAY).toByte(), cal.get(Calendar.MINUTE).toByte())
	}

	/**
	 * Rounds up to the next full hour and wraps 23:xx to 00:00. At an exact hour such as 14:00 it
	 * still returns 15:00.
	 */
	fun getNextFullHour(): TTime {
	    val hour = getNow().hour.toInt()
	    return TTime(
		(if (hour == 23) 0 else hour + 1).toByte(),
		0)
	}

	/**
	 * An empty string means no time and gives null. Otherwise characters 0-1 and 3-4 are parsed,
	 * and a short or non-numeric string throws.
	 */
	fun fromStorageRep(rep: String): TTime? {
		if (rep.isEmpty()) {
			return null
		}

		return TTime(rep.substring(0, 2).toByte(), rep.substring(3, 5).toByte())
	}
    }

    override fun compareTo(other: TTime): Int {
        (hour.compareTo(other.hour)).let{ if (it != 0) return it }
        (minute.compareTo(other.minute)).let{ if (it != 0) return it }
        return 0
    }
}
