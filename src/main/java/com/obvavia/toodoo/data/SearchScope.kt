/*
 * Selects the fields a search checks: the task name, the description, or both.
 */
package com.obvavia.toodoo.data

enum class SearchScope(val searchName: Boolean, val searchDesc: Boolean) {
  NAME_AND_DESC(true, true),
  NAME_ONLY(true,false),
  DESC_ONLY(false,true),
}
