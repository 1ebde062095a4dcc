/*
 * Filter fixed to one option. Data-class equality compares that option.
 */
package com.obvavia.toodoo.data

data class SingleOptionFilter<T>(val option: T) : SingleFilter<T> {
    override val display: String get() = option.toString()
}
