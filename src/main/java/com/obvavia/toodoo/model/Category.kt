/*
 * Holds a category's id and editable name; it prints as its name and sorts by name ignoring case.
 */
package com.obvavia.toodoo.model

class Category(val id: Int, var name: String) : Comparable<Category> {
    override fun toString(): String {
        return name
    }

    fun displayInLog(): String {
        return "$id\t$name"
    }

    override fun compareTo(other: Category) =
        name.lowercase().compareTo(other.name.lowercase())
}
