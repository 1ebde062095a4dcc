/*
 * Groups one Tasks instance and one Categories instance, both created when an AppState is
 * constructed.
 */
package com.obvavia.toodoo.data

class AppState() {
    val tasks: Tasks = Tasks()
    val categories: Categories = Categories()
}
