/*
 * Maps the three priority levels to the numbers 1 to 3 and back; fromNumber throws for any other
 * number.
 */
package com.obvavia.toodoo.model

enum class Prio(val rep: Int) {
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    companion object {
        fun fromNumber(num: Int): Prio {
            return when(num) {
                1 -> LOW
                2 -> MEDIUM
                3 -> HIGH
                else -> throw Exception("Prio for number $num not existing")
            }
        }
    }
}
