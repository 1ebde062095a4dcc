/*
 * Filter allowing a list of values; Filters keeps a task only when the list contains the task's
 * value. display shows the list's toString.
 */
package com.obvavia.toodoo.data

data class MultipleFilterM<T>(val options: List<T>) : MultipleFilter<T> where T : Comparable<T> {
    override val display: String
        get() {
            return options.toString()
        }

    val displayInOverview: String
        get() {
            var display = ""
            // Joins the element strings with "|" and skips empty ones, so [A, B] gives "A|B".
            options.forEach {
                display =
                    if (display == "")
                        it.toString()
                    else {
                        if (it.toString() == "")
                            display
                        else
                            "$display|$it"
                    }
            }
            return display
        }

}
