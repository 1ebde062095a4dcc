/*
 * A single shared object meaning "no restriction", usable as either filter kind.
 */
package com.obvavia.toodoo.data

object FilterAll : SingleFilter<Nothing>, MultipleFilter<Nothing> {
  override val display = "[ ALL ]"
}
