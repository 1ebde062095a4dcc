/*
 * Step direction for cycling through options, such as the current category.
 */
package com.obvavia.toodoo.data

enum class FilterDirection {
  FORWARD,
  BACKWARD
}
