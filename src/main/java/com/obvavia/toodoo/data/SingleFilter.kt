/*
 * Covariant single-option filter type that exposes only a display string.
 */
package com.obvavia.toodoo.data

interface SingleFilter<out T> {
    val display: String
}
