/*
 * Names the three list modes. Every mode except FILTERED_LIST reports itself as a second-level
 * list.
 */
package com.obvavia.toodoo.data

enum class ListMode {
    FILTERED_LIST, STRING_SEARCH, SINGLE_CATEGORY;

    val isSecondLevelList: Boolean
        get() {

            return when (this) {
                FILTERED_LIST -> false
                else -> true
            }
        }


}
