/*
 * Maps each completion status to a one-character symbol and back; fromSymbol throws for any
 * character other than 'O' or 'C'.
 */
package com.obvavia.toodoo.model

enum class CompletionStatus(val symbol: Char) {
    OPEN('O'),
    DONE('C');

    companion object {
        fun fromSymbol(symbol: Char): CompletionStatus {
            return when(symbol) {
                'O' -> OPEN
                'C' -> DONE
                else -> throw Exception("Status for symbol $symbol not existing")
            }
        }
    }
}
