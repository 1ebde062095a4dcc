package com.obvavia.toodoo.data

import com.obvavia.toodoo.model.Task

data class SearchCrit(
    // note: switching case-sensitivity on/off requires creating a new search-crit
    // explanation: 'contains' needs the parameter 'ignoreCase' which is only set at the creation of the search-crit.
    val sstring: String,
    val caseSensitive: Boolean,
    val scopeOption: SearchScope,
) {
    /**
     * A task matches if any scope enabled by scopeOption contains sstring; an empty sstring
     * matches every enabled field.
     */
    fun applyToTask(task: Task): Boolean {
        return (scopeOption.searchName && task.name.contains(sstring, ignoreCase = !caseSensitive))
                || (scopeOption.searchDesc && task.desc.contains(sstring, ignoreCase = !caseSensitive))
    }
}
