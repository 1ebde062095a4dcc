/*
 * Each constant fixes which item fields a search checks.
 */
package com.obvavia.toodoo.data

enum class SearchOption {

    NAME_AND_DESC {
        override val searchDesc = true
        override val searchName = true
    },

    NAME_ONLY {
        override val searchDesc = false
        override val searchName = true
    },

    DESC_ONLY {
        override val searchDesc = true
        override val searchName = false
    };

    /**
     * None of the three constants turns both flags off, so a search always checks at least one
     * field.
     */
    abstract val searchDesc: Boolean
    abstract val searchName: Boolean

}
