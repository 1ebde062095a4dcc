/*
 * Helpers that run MainActivity under Robolectric and act on it through its views, menus and rows.
 * startApp builds and sets up the activity. Every action ends with idle, so work posted to the
 * main looper has run before a test reads the screen. The row readers first measure and lay out
 * the RecyclerView at a fixed large size so the rows are child views. taskRows and taskNames are
 * built on rows, and file reads what the app stored in its private files directory.
 */
package com.obvavia.toodoo

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.view.menu.ContextMenuBuilder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** Drives the app as a person would: starts MainActivity and taps its views, menus and rows. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/**
 * Runs all tasks queued on the main looper; each action helper below calls it so a test sees the
 * finished state.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The !! fails with a NullPointerException when no view has that id, so being on the wrong screen
 * shows up as an error rather than as an empty string.
 */
fun MainActivity.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun MainActivity.click(id: Int) { findViewById<View>(id)!!.performClick(); idle() }

/**
 * measure(0, 0) passes UNSPECIFIED specs of size 0. The layout of 1000 by 5000 pixels gives the
 * small sample lists room, so every row is bound as a child.
 */
fun MainActivity.list(id: Int = R.id.taskListInFragment): RecyclerView =
    findViewById<RecyclerView>(id)!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 5000) }

/**
 * Returns only the children that are laid out, in screen order.
 */
fun MainActivity.rows(id: Int = R.id.taskListInFragment): List<View> =
    list(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

/** Each task row as "name|category|date|time or year". */
fun MainActivity.taskRows(): List<String> = rows().map { row ->
    listOf(R.id.taskName, R.id.catName, R.id.date, R.id.timeOrYear)
        .joinToString("|") { row.findViewById<TextView>(it)!!.text.toString() }
}

/**
 * Takes the text before the first '|' of each joined row.
 */
fun MainActivity.taskNames(): List<String> = taskRows().map { it.substringBefore("|") }

/**
 * Calls onMenuItemSelected directly with a fake item that carries only the id, so the options menu
 * is never inflated.
 */
fun MainActivity.menu(id: Int) { onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id)); idle() }

/** Long-presses a row and returns its context menu. */
fun MainActivity.contextMenu(row: View): ContextMenuBuilder = ContextMenuBuilder(this).also { row.createContextMenu(it) }

/**
 * Passes the real item from the row's own context menu, so the handler sees the item as it was
 * built for that row.
 */
fun MainActivity.contextItem(menu: ContextMenuBuilder, id: Int) {
    onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menu.findItem(id)); idle()
}

/** A horizontal fling over the task list, below its rows; a negative dx flings left. */
fun MainActivity.fling(dx: Float) {
    // list() lays the view out first, so the touch coordinates fall on the 1000 by 5000 area.
    val rv = list()
    val t = SystemClock.uptimeMillis()
    // Three events 20 ms apart start at x 500 and y 4900, below the rows. With dx -400 the finger
    // goes to 300 and then to 100, a 400-pixel leftward fling in 40 ms.
    listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 2, MotionEvent.ACTION_UP to dx)
        .forEachIndexed { i, (action, x) -> rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, 500f + x, 4900f, 0)) }
    idle()
}

/**
 * Goes through the back dispatcher, so registered callbacks and the fragment back stack react as
 * they would to the system back key.
 */
fun MainActivity.back() { onBackPressedDispatcher.onBackPressed(); idle() }

/**
 * Lets tests check what was persisted in filesDir, not only what is shown.
 */
fun MainActivity.file(name: String): String = File(filesDir, name).readText()
