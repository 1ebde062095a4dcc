/*
 * Search scopes, each of which uses two flags to decide whether a search looks at a task's name,
 * its description, or both.
 */
package com.obvavia.toodoo.data

enum class SearchScopeOption {
    NAME_AND_DESC {
        override val searchName: Boolean
            get() = true
        override val searchDesc: Boolean
            get() = true
    },
    NAME_ONLY {
        override val searchName: Boolean
            get() = true
        override val searchDesc: Boolean
            get() = false
    },
    DESC_ONLY {
        override val searchName: Boolean
            get() = false
        override val searchDesc: Boolean
            get() = true
    };
    /**
     * No constant turns both flags off, so every scope searches at least one field.
     */
    abstract val searchName: Boolean
    abstract val searchDesc: Boolean
}
