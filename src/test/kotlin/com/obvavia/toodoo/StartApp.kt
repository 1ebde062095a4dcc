package com.obvavia.toodoo

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start: Robolectric builds and sets up MainActivity, then this prints what the
 * task-list screen shows. Not a test; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val act = startApp()
        println("\n== toodoo ==")
        println(act.text(R.id.taskLstHeader) + "    " + act.text(R.id.taskLstNumTasks))
        // Row fields come joined by "|". The separator is widened here only to make the printout
        // readable.
        act.taskRows().forEach { println("  " + it.replace("|", "  |  ")) }
        println()
    }
}
