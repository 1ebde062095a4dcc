/*
 * A category with a fixed id and a renamable name, which prints as its name and sorts by its name
 * ignoring case.
 */
package com.obvavia.toodoo.data

class Category(val id: Int, name: String) : Comparable<Category> {
    var name: String = name

    override fun toString(): String {
        return name
    }

    fun displayInLog(): String {
        return "$id\t$name"
    }

    override fun compareTo(other: Category): Int {
        return (name.lowercase()).compareTo(other.name.lowercase())
    }
}
