/*
 * Represents a time of day as hour and minute, with an HH:mm string form for storage and ordering
 * by hour then minute; construction rejects hours outside 0..23 and minutes outside 0..59.
 */
package com.obvavia.toodoo.model

import java.util.Calendar

data class TTime(val hour: Byte, val minute: Byte) : Comparable<TTime> {
    companion object {
        /**
         * Reads fixed positions 0-1 and 3-4; an empty string gives null, and a shorter or
         * non-numeric string throws.
         */
        fun fromStorageRep(rep: String): TTime? {
            if (rep.isEmpty()) {
                return null
            }

            var hour = rep.substring(0, 2).toByte()
            var minute = rep.substring(3, 5).toByte()

            return TTime(hour, minute)
        }

        val now: TTime
            get() {
                val cal = Calendar.getInstance()
                val hour = cal.get(Calendar.HOUR_OF_DAY).toByte()
                val minute = cal.get(Calendar.MINUTE).toByte()

                return TTime(hour, minute)
            }

        /**
         * Gives the hour after the current one at minute 0, wrapping 23 to 0 without changing any
         * date, so at 23:40 it returns 00:00.
         */
        val nextFullHour: TTime
            get() {
                val currentHour = now.hour
                var nextFullHour = if ( currentHour == 23.toByte() ) 0 else currentHour + 1
                return TTime(nextFullHour.toByte(), 0)
            }
    }

    init {
        if (hour < 0 || hour > 23) {
            throw Exception("invalid hour")
        }
        if (minute < 0 || minute > 59) {
            throw Exception("invalid minute")
        }
    }

    fun toStorageRep(): String {
        return ("00" + this.hour.toInt()).takeLast(2) + ":" +
               ("00" + this.minute.toInt()).takeLast(2)
    }

    override fun compareTo(other: TTime): Int {
        var cmp = this.hour.compareTo(other.hour)
        if (cmp != 0) return cmp
        cmp = this.minute.compareTo(other.minute)
        if (cmp != 0) return cmp
        return 0
    }
}
