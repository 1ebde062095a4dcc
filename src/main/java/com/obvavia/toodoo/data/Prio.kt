/*
 * Task priority levels, each tied to a number from 1 to 3 that fromNumber turns back into the
 * level.
 */
package com.obvavia.toodoo.data

enum class Prio (val rep: Int) {
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    companion object {
        /**
         * A number outside 1..3 throws.
         */
        fun fromNumber(num:Int): Prio {
            return when (num) {
                1 -> LOW
                2 -> MEDIUM
                3 -> HIGH
                else -> throw Exception("Prio for number $num not existing")
            }
        }
    }
}
