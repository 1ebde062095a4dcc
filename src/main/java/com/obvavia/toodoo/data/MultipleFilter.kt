/*
 * Covariant type for multi-option filters that exposes only a display string.
 */
package com.obvavia.toodoo.data

interface MultipleFilter<out T> {
    val display: String
}
