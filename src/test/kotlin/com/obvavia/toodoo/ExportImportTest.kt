/*
 * Tests export to and import from an XML file, the about dialog, and reading task XML written by
 * another app. On the default SDK, export goes through MediaStore Downloads. The test captures it
 * by registering an output stream with the shadow content resolver. Below API 29, export asks for
 * the storage permission and writes a plain file. Import is driven by answering the app's
 * ACTION_GET_CONTENT request with a content URI whose stream holds the data. A file that fails to
 * import must leave the current data as it was.
 */
package com.obvavia.toodoo

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import com.obvavia.toodoo.data.AppState
import com.obvavia.toodoo.data.SortCrit
import com.obvavia.toodoo.data.readTMLiteDataFromStream
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ExportImportTest {

    /** Taps "export data" (the first insert of a test) with MediaStore answering; returns what was written. */
    private fun MainActivity.export(): String {
        val out = ByteArrayOutputStream()
        // The stream is bound to item id 1 of the Downloads collection. What the app writes to its
        // inserted item lands in out and is read back as UTF-8 after the menu action.
        shadowOf(contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), out)
        menu(R.id.exportData)
        return out.toString("UTF-8")
    }

    /** Taps "import data" and answers the file picker with [data]. */
    private fun MainActivity.import(data: String) {
        menu(R.id.importData)
        // The app must have started a picker for text/xml content; the test checks the action and
        // type before answering.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("text/xml", request.intent.type)
        val uri = Uri.parse("content://picked/toodoo.xml")
        shadowOf(contentResolver).registerInputStream(uri, ByteArrayInputStream(data.toByteArray()))
        // RESULT_OK with the picked URI is delivered as the result of that same request, and idle
        // lets the import finish.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun exportWritesAllDataThroughMediaStore() {
        val act = startApp()
        val xml = act.export()
        // The values of the last insert give the file name and folder: digits and dashes after
        // toodooData-, under Download/toodoo.
        val values = shadowOf(act.contentResolver).insertStatements.last().contentValues
        assertTrue(values.getAsString(MediaStore.Downloads.DISPLAY_NAME).matches(Regex("toodooData-[-0-9]+\\.xml")))
        assertEquals("Download/toodoo", values.getAsString(MediaStore.Downloads.RELATIVE_PATH))
        assertEquals("in folder\nDownloads/toodoo", ShadowToast.getTextOfLatestToast())
        // All four sections are exported, and each of the six tasks has its own task element.
        listOf("<categories>", "<tasks>", "<filters>", "<sorts>").forEach { assertTrue(it, xml.contains(it)) }
        assertEquals(6, Regex("<task ").findAll(xml).count())
    }

    @Test
    fun belowApi29ExportAsksForThePermissionAndWritesAPlainFile() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to 28 to take the permission path. It is restored in finally so later
        // tests in the same JVM see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            val act = startApp()
            act.menu(R.id.exportData)
            val request = shadowOf(act).lastRequestedPermission
            assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            // The permission result is fed back by hand. A denial only shows a toast; a later
            // grant writes the file.
            act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
            assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast())
            act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "toodoo")
            val files = dir.listFiles()!!.filter { it.name.startsWith("toodooData-") }
            // Exactly one export file is in Downloads/toodoo, since the denial wrote nothing.
            assertEquals(1, files.size)
            assertTrue(files[0].readText().contains("<sorts>"))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun importReplacesAllDataAndRefusesAnInconsistentFile() {
        val act = startApp()
        // The exported state differs from the sample data in three ways: an extra category, a sort
        // order led by Name, and a LOW priority filter. The import can then be seen to bring back
        // each of them.
        act.appState.categories.addCategoryWithName("Work")
        act.appState.tasks.setSortOrder(listOf(SortCrit.Name, SortCrit.DueDate, SortCrit.Priority, SortCrit.Category, SortCrit.Completed))
        act.appState.tasks.filters.prioFilter = com.obvavia.toodoo.data.MultipleFilterM(listOf(Prio.LOW))
        val exported = act.export()

        // A second activity started from scratch imports the file; the trailing space is part of
        // the toast text.
        val fresh = startApp()
        fresh.import(exported)
        assertEquals("imported 7 categories and 6 tasks ", ShadowToast.getTextOfLatestToast())
        assertEquals("tasks filtered by LOW", fresh.text(R.id.taskLstHeader))
        // With the LOW filter, three tasks are shown, sorted by name first.
        assertEquals(listOf("birthday party aunt Peggy", "fertilize rhubarb", "trip to Athens"), fresh.taskNames())
        assertTrue(fresh.file("categories.xml").contains("Work"))
        assertTrue(fresh.file("sorts.xml").contains("<sort order=\"1\" crit=\"Name\" />"))
        assertTrue(fresh.file("filters.xml").contains("<option name=\"LOW\" />"))
        assertEquals(6, Regex("<task ").findAll(fresh.file("tasks.xml")).count())

        // Two files are refused: one where a task points to a missing category id, and one whose
        // sort orders jump from 1 to 3. The error text includes the exception's class name.
        fresh.import(exported.replace(Regex("cat=\"\\d+\""), "cat=\"99\""))
        assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("error importing data: java.lang.Exception: import failed. task .* - no category with id 99 found")))
        fresh.import(exported.replace("order=\"2\"", "order=\"3\""))
        assertEquals("error importing data: java.lang.Exception: import failed. sort order not consistent, 3 following 1", ShadowToast.getTextOfLatestToast())
        // Still 7 categories, Name sorted first, and 3 of 6 tasks shown, so both failed imports
        // left the earlier import in place.
        assertEquals(7, fresh.appState.categories.countItems)
        assertEquals(SortCrit.Name, fresh.appState.tasks.sortOrder[0])
        assertEquals("3 of 6", fresh.text(R.id.taskLstNumTasks))
    }

    @Test
    fun aboutShowsTheVersion() {
        val act = startApp()
        act.menu(R.id.about)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The version line comes from BuildConfig.VERSION_NAME.
        assertEquals("version " + BuildConfig.VERSION_NAME, dialog.findViewById<TextView>(R.id.version)!!.text.toString())
    }

    @Test
    fun tasksAndCategoriesAreImportedFromTheOtherAppsXml() {
        // Converts a local date and time to epoch milliseconds, the form due_date uses in this
        // XML. clear() zeroes seconds and milliseconds, and Calendar months are zero-based, hence
        // month - 1.
        fun millis(day: TDate, hour: Int, minute: Int) = Calendar.getInstance().apply {
            clear(); set(day.year.toInt(), day.month - 1, day.day.toInt(), hour, minute)
        }.timeInMillis
        val day = TDate.today.addDays(5)
        // Three tasks: one completed with a 14:30 due time, one open with a midnight due date, and
        // one open with no due date. Two of them share the category Home.
        val xml = """<tasks>
            <task priority="2" status="Completed" due_date="${millis(day, 14, 30)}" creation_date="1000" modified_date="2000" category="Home">Fix roof<description>needs tiles</description>
            </task>
            <task priority="4" status="Open" due_date="${millis(day, 0, 0)}" creation_date="1000" modified_date="2000" category="Work">Report</task>
            <task priority="3" status="Open" creation_date="1000" modified_date="2000" category="Home">Call Bob</task>
            </tasks>"""
        val state = AppState()
        state.readTMLiteDataFromStream(ByteArrayInputStream(xml.toByteArray()))
        // One category is created for each distinct category name used by the tasks.
        assertEquals(listOf("Home", "Work"), state.categories.getAllCategoryNames())
        val tasks = state.tasks.iterator.asSequence().associateBy { it.name }
        assertEquals(setOf("Fix roof", "Report", "Call Bob"), tasks.keys)
        // Here priority 2 is read as HIGH, status Completed as DONE, the text before description
        // as the name, and creation_date as createDate.
        with(tasks.getValue("Fix roof")) {
            assertEquals(Prio.HIGH, priority); assertEquals(CompletionStatus.DONE, status)
            assertEquals(day, dueDate); assertEquals(TTime(14, 30), dueTime); assertEquals("needs tiles", desc)
            assertEquals(1000L, createDate.timeInMillis); assertEquals("Home", category.name)
        }
        // Priority 4 is read as LOW, and a midnight due time gives a date with no time.
        with(tasks.getValue("Report")) { assertEquals(Prio.LOW, priority); assertEquals(day, dueDate); assertEquals(null, dueTime) }
        // Priority 3 is read as MEDIUM. Tasks naming the same category share one Category object,
        // checked with ===.
        with(tasks.getValue("Call Bob")) { assertEquals(Prio.MEDIUM, priority); assertEquals(null, dueDate); assertTrue(category === tasks.getValue("Fix roof").category) }
        // The tasks get ids 1 to 3.
        assertEquals(setOf(1, 2, 3), tasks.values.map { it.id }.toSet())

        try {
            // A file with no tasks throws with this message, and the count after the catch shows
            // the three tasks remain.
            state.readTMLiteDataFromStream(ByteArrayInputStream("<tasks></tasks>".toByteArray()))
            fail()
        } catch (e: Exception) {
            assertEquals("no categories or tasks found in TML file, nothing imported", e.message)
        }
        assertEquals(3, state.tasks.countAllTasks)
        // Ids continue after what was read: 4 for the next task, and 3 for a new category after
        // Home and Work.
        assertEquals(listOf(4, 3), listOf(state.tasks.getNextId(), state.categories.createNewCategory("Garden").id))
    }
}
