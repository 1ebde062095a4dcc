/*
 * Loads the app's saved state from four private XML files into one AppState when the activity is
 * created. If both categories and tasks are still empty after loading, it adds example data. It
 * then shows each screen as a fragment placed in a single container, and the show methods decide
 * which screens go on the back stack. The write methods save each part of the state back to its
 * own file. Export writes all data to a timestamped XML file in the public downloads area, through
 * MediaStore on API 29 and above, or through direct file access after a runtime permission on
 * older versions, where the export finishes in onRequestPermissionsResult.
 */
package com.obvavia.toodoo

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obvavia.toodoo.data.AppState
import com.obvavia.toodoo.data.readCategoriesFromStream
import com.obvavia.toodoo.data.readFiltersFromStream
import com.obvavia.toodoo.data.readSortCritFromStream
import com.obvavia.toodoo.data.readTasksFromStream
import com.obvavia.toodoo.data.writeAllDataToStream
import com.obvavia.toodoo.data.writeCategoriesToStream
import com.obvavia.toodoo.data.writeFiltersToStream
import com.obvavia.toodoo.data.writeSortCritToStream
import com.obvavia.toodoo.data.writeTasksToStream
import com.obvavia.toodoo.databinding.ActivityMainBinding
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task
import com.obvavia.toodoo.model.convertCalndrForFileName
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class MainActivity : AppCompatActivity() {

    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so the answer
     * to this storage request can be told apart from any other permission result.
     */
    private val request_external_storage = 17

    /**
     * File names in the app's private storage. Each file holds one part of the state, so
     * categories, tasks, filters and sort criteria can be loaded and saved independently.
     */
    private val fileNameTasks      = "tasks.xml"
    private val fileNameCategories   = "categories.xml"
    private val fileNameFilters     = "filters.xml"
    private val fileNameSortCrit    = "sorts.xml"


    /**
     * The single in-memory state that every read helper fills and every write or export helper
     * serializes. Unlike the file names, it is not private.
     */
    val appState = AppState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four files are read before the emptiness check below. Seeding therefore happens only
        // when no saved categories or tasks could be loaded, for example on first start, when none
        // of the files exist yet.
        readCategories()
        readTasks()
        readFilters()
        readSortCrit()

        // Both counts must be zero, so a user who deleted all tasks but kept a category gets no
        // examples. Only categories and tasks are written back here; filters and sort criteria are
        // saved only when writeFilters or writeSortCrit is called.
        if (appState.categories.countItems == 0 && appState.tasks.countAllTasks == 0) {
            createExampleDataForStart()
            writeCategories()
            writeTasks()
            var txt = "toodoo app initial start"
            Toast.makeText(applicationContext,txt, Toast.LENGTH_LONG).show()
            txt = "created:\n" + appState.categories.countItems + " example categories \n" + appState.tasks.countAllTasks + " example tasks"
            Toast.makeText(applicationContext,txt, Toast.LENGTH_LONG).show()
        }

        // The content view has to be set before showTaskList, because the fragment transactions
        // place their fragments in R.id.mainContainer from this layout.
        var binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On a recreation (e.g. after a rotation) the fragment manager restores the open screen
        // and its back stack itself.
        if (savedInstanceState == null) showTaskList()
    }

    fun writeCategories() {
        Log.i("DEBUG", "writeCategories start")
        var fOS: FileOutputStream? = null
        try {
            // MODE_PRIVATE replaces any existing content, so each save is a full rewrite of the
            // categories from appState.
            fOS = this.openFileOutput(fileNameCategories, MODE_PRIVATE)
            appState.writeCategoriesToStream(fOS)
        } catch (e: Exception) {
            val txt = "error saving categories - Exception " + e + " "
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            // fOS is still null when openFileOutput itself failed, so the safe call skips closing
            // in that case.
            fOS?.close()
        }
    }

    /**
     * Fills appState's categories from the private file. It is called only from onCreate, before
     * the tasks are read.
     */
    private fun readCategories() {
        Log.i("DEBUG", "readCategories start")
        var fIS: FileInputStream? = null
        try {
            fIS = openFileInput(fileNameCategories)
            appState.readCategoriesFromStream(fIS)
        } catch (fileNotFoundException: FileNotFoundException) {
            Log.i("DEBUG", "error reading categories, file " + fileNameCategories + " not found, " + fileNotFoundException)
        } catch (e: Exception) {
            val txt = "error reading categories: " + e
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fIS?.close()
        }
    }

    /**
     * Follows the same open, parse and close pattern as readCategories, for the tasks file.
     */
    private fun readTasks() {
        Log.i("DEBUG", "readTasks start")
        var fIS: FileInputStream? = null
        try {
            fIS = openFileInput(fileNameTasks)
            appState.readTasksFromStream(fIS)
        } catch (fileNotFoundException: FileNotFoundException) {
            Log.i("DEBUG", "error reading tasks, file " + fileNameTasks + " not found, " + fileNotFoundException)
        } catch (e: Exception) {
            val txt = "error reading tasks: " + e
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fIS?.close()
        }
    }

    /**
     * Same pattern again for the filters file; if the file is missing, appState keeps whatever
     * filters it already had.
     */
    private fun readFilters() {
        Log.i("DEBUG", "readFilters start")
        var fIS: FileInputStream? = null
        try {
            fIS = openFileInput(fileNameFilters)
            appState.readFiltersFromStream(fIS)
        } catch (fileNotFoundException: FileNotFoundException) {
            Log.i("DEBUG", "error reading filters, file " + fileNameFilters + " not found, " + fileNotFoundException)
        } catch (e: Exception) {
            val txt = "error reading filters: " + e
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fIS?.close()
        }
    }

    /**
     * Same pattern for the sort criteria file.
     */
    private fun readSortCrit() {
        Log.i("DEBUG", "readSortCrit start")
        var fIS: FileInputStream? = null
        try {
            fIS = openFileInput(fileNameSortCrit)
            appState.readSortCritFromStream(fIS)
        } catch (fileNotFoundException: FileNotFoundException) {
            Log.i("DEBUG", "error reading sort criteria, file " + fileNameSortCrit + " not found, " + fileNotFoundException)
        } catch (e: Exception) {
            val txt = "error reading sort criteria: " + e
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fIS?.close()
        }
    }

    /**
     * Categories are added first because each example task looks up its category by name through
     * categoryForName. The names used below must match these exactly.
     */
    private fun createExampleDataForStart() {
        val c = appState.categories
        c.addCategoryWithName("toodooInstructions")
        c.addCategoryWithName("Family")
        c.addCategoryWithName("Friends")
        c.addCategoryWithName("Garden")
        c.addCategoryWithName("House")
        c.addCategoryWithName("Travel")

        var t = Task()
        t.name = "Acquaint yourself with toodoo"
        t.category = appState.categories.categoryForName("toodooInstructions")
        t.desc = "Filtering: \nBy default, the task list displays ALL tasks - no matter if open or done, high or low priority, due today, next week or overdue. \nYou can restrict the tasks to be displayed, e. g. by selecting open tasks only, or only tasks with high priority, or tasks due this week (or any combination of these).\nClick on the filter symbol in the action bar and try it.\n\nSorting: \nBy default, the task list is sorted by \n* dueDate \n* priority \n* category \n* taskName \n* completionStatus. \nYou can change the sort order, e. g. if you prefer to have all high priority tasks first, or sort tasks by category, or alphabetically by task name.\nClick on \"set sort criteria\" in the options menu and change the sort order according to your needs.\n\nCategories: \nEach task belongs to a category. Categories can be created and deleted as needed.\nClick on \"manage categories\" in the options menu in order to create / delete categories according to your needs.\nThe name of a category can be changed, which will then be visible in all tasks of that category.\nNote: a category can only be deleted if it has no tasks."
        t.priority = Prio.HIGH
        // Due dates are relative to the day of the first start: this task is due today, and the
        // others use addDays offsets, where -3 gives a task three days overdue and 1 a task due
        // tomorrow.
        t.dueDate = TDate.today
        appState.tasks.addTask(t)

        t = Task()
        t.name = "birthday party aunt Peggy"
        t.category = appState.categories.categoryForName("Family")
        t.desc = "This is an example task, created automatically by toodoo. \nYou can change it, delete it, use it to learn about handling the toodoo app, and you can create new tasks of your own (use the symbol + in the action bar)."
        t.dueDate = TDate.today.addDays(-3)
        t.dueTime = TTime(15, 30)
        t.priority = Prio.LOW
        appState.tasks.addTask(t)

        t = Task()
        t.name = "wedding Jill & Jake"
        t.category = appState.categories.categoryForName("Friends")
        t.desc = "This is an example task, created automatically by toodoo. \nYou can change it, delete it, use it to learn about handling the toodoo app, and you can create new tasks of your own (use the symbol + in the action bar)."
        t.priority = Prio.MEDIUM
        t.dueDate = TDate.today.addDays(1)
        t.dueTime = TTime(19, 0)
        appState.tasks.addTask(t)

        t = Task()
        t.name = "fertilize rhubarb"
        t.category = appState.categories.categoryForName("Garden")
        t.desc = "This is an example task, created automatically by toodoo. \nYou can change it, delete it, use it to learn about handling the toodoo app, and you can create new tasks of your own (use the symbol + in the action bar)."
        t.priority = Prio.LOW
        t.dueDate = TDate.today.addDays(-2)
        // The only example marked done; it is also overdue, with a due date two days back.
        t.status = CompletionStatus.DONE
        appState.tasks.addTask(t)

        t = Task()
        t.name = "water flowers"
        t.category = appState.categories.categoryForName("Garden")
        t.desc = "This is an example task, created automatically by toodoo. \nYou can change it, delete it, use it to learn about handling the toodoo app, and you can create new tasks of your own (use the symbol + in the action bar)."
        t.priority = Prio.MEDIUM
        t.dueDate = TDate.today.addDays(3)
        appState.tasks.addTask(t)

        // No dueDate, dueTime or status is set, so this task keeps whatever Task assigns by
        // default.
        t = Task()
        t.name = "trip to Athens"
        t.category = appState.categories.categoryForName("Travel")
        t.desc = "This is an example task, created automatically by toodoo. \nYou can change it, delete it, use it to learn about handling the toodoo app, and you can create new tasks of your own (use the symbol + in the action bar)."
        t.priority = Prio.LOW
        appState.tasks.addTask(t)
    }

    /**
     * Rewrites the tasks file in full from appState. It is called from onCreate after seeding and,
     * unlike the readers, is not private.
     */
    fun writeTasks() {
        Log.i("DEBUG", "writeTasks start")
        var fOS: FileOutputStream? = null
        try {
            fOS = this.openFileOutput(fileNameTasks, MODE_PRIVATE)
            appState.writeTasksToStream(fOS)
        } catch (e: Exception) {
            val txt = "error saving tasks - Exception " + e + " "
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fOS?.close()
        }
    }

    /**
     * Same pattern as writeTasks, for the filters file.
     */
    fun writeFilters() {
        Log.i("DEBUG", "writeFilters start")
        var fOS: FileOutputStream? = null
        try {
            fOS = this.openFileOutput(fileNameFilters, MODE_PRIVATE)
            appState.writeFiltersToStream(fOS)
        } catch (e: Exception) {
            val txt = "error saving filters - Exception " + e + " "
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fOS?.close()
        }
    }

    /**
     * Same pattern as writeTasks, for the sort criteria file.
     */
    fun writeSortCrit() {
        Log.i("DEBUG", "writeSortCrit start")
        var fOS: FileOutputStream? = null
        try {
            fOS = this.openFileOutput(fileNameSortCrit, MODE_PRIVATE)
            appState.writeSortCritToStream(fOS)
        } catch (e: Exception) {
            val txt = "error saving sort criteria - Exception " + e + " "
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fOS?.close()
        }
    }


    /**
     * Replaces the content of mainContainer with a new task list without adding a back stack
     * entry, so this list serves as the root screen and Back from here does not return to an
     * earlier fragment.
     */
    fun showTaskList() {
        val ft = supportFragmentManager.beginTransaction()
        val lst = FragmentTaskLst()
        ft.replace(R.id.mainContainer, lst)
        ft.commit()
    }


    /**
     * Same as showTaskList, but the replacement is recorded on the back stack, so Back returns to
     * the screen it replaced.
     */
    fun showTaskListSecondLevel() {
        val ft = supportFragmentManager.beginTransaction()
        val lst = FragmentTaskLst()
        ft.replace(R.id.mainContainer, lst)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * This and the following show methods push a new fragment instance onto the back stack. commit
     * only schedules the transaction, so the fragment is not attached yet when the method returns.
     */
    fun showTaskDetail() {
        val ft = supportFragmentManager.beginTransaction()
        val detail = FragmentDetail()
        ft.replace(R.id.mainContainer, detail)
        ft.addToBackStack(null)
        ft.commit()
    }

    fun showCatList() {
        val ft = supportFragmentManager.beginTransaction()
        val catLst = FragmentCategories()
        ft.replace(R.id.mainContainer, catLst)
        ft.addToBackStack(null)
        ft.commit()
    }


    fun showFilters() {
        val ft = supportFragmentManager.beginTransaction()
        val fltr = FragmentFilters()
        ft.replace(R.id.mainContainer, fltr)
        ft.addToBackStack(null)
        ft.commit()
    }

    fun showSortCrit() {
        val ft = supportFragmentManager.beginTransaction()
        val crit = FragmentSortCriteria()
        ft.replace(R.id.mainContainer, crit)
        ft.addToBackStack(null)
        ft.commit()
    }


    /**
     * From API 29 the MediaStore export needs no storage permission. Below that, the export runs
     * now if permission is already granted; otherwise only a request starts here, and the file is
     * written later in onRequestPermissionsResult.
     */
    fun checkAndWriteTasksToExt() {
        if (Build.VERSION.SDK_INT >= 29) {
            writeDataToExtFileScoped()
        } else {
            if (ContextCompat.checkSelfPermission(this, (WRITE_EXTERNAL_STORAGE)) == PERMISSION_GRANTED) {
                writeDataToExtFile()
            } else {
                Log.i("DEBUG", "requesting permission from user " + (WRITE_EXTERNAL_STORAGE))
                Log.i("DEBUG", " request code " + request_external_storage)
                ActivityCompat.requestPermissions(this@MainActivity, arrayOf(WRITE_EXTERNAL_STORAGE), request_external_storage)
            }
        }
    }

    private fun writeDataToExtFileScoped() {
        Log.i("DEBUG", "writeDataToExtFileScoped start")
        try {
            val cal     = Calendar.getInstance()
            // The name includes the current time through convertCalndrForFileName, so exports made
            // at different times get separate files.
            val fileName = "toodooData-" + convertCalndrForFileName(cal) + ".xml"
            // These values describe the new downloads entry. RELATIVE_PATH places the file in a
            // toodoo subfolder of the public downloads directory, and MIME_TYPE marks it as XML.
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, "text/xml")
                put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + "/toodoo"
                )
            }
            val resolver = contentResolver
            val collection =
                MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // insert returns null when the entry cannot be created. Turning that into an
            // IOException lets the single catch below report it like any other failure.
            val uri = resolver.insert(collection, values)
                ?: throw IOException("failed to create download entry")
            // use closes the stream even if writeAllDataToStream throws. The elvis branch fires
            // only when openOutputStream returns null, because use returns a non-null Unit after a
            // write.
            resolver.openOutputStream(uri)?.use { fOS -> appState.writeAllDataToStream(fOS) }
                ?: throw IOException("failed to open output stream")
            Log.i("DEBUG", "data exported to $uri")
            Toast.makeText(applicationContext, "saved file\n$fileName", Toast.LENGTH_LONG).show()
            Toast.makeText(
                applicationContext,
                "in folder\nDownloads/toodoo",
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            val txt = "error exporting data to external file - Exception $e "
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        }
    }

/**
 * Export path for API levels below 29. It is reached only when WRITE_EXTERNAL_STORAGE is granted,
 * either already at the check or through the permission callback.
 */
private fun writeDataToExtFile() {
    Log.i("DEBUG", "writeDataToExtFile start")
    var fOS: FileOutputStream? = null
    try {
        val path     = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dirToo = File(path, "toodoo")
        // mkdir creates only the toodoo folder itself and its result is ignored. If it fails, the
        // failure shows up later, when the file cannot be created.
        if (! dirToo.isDirectory) {
            dirToo.mkdir()
        }
        val cal     = Calendar.getInstance()
        val calStr  = convertCalndrForFileName(cal)
        val fileName = "toodooData-" + calStr + ".xml"
        val fil     = File(dirToo,fileName)
        Log.i("DEBUG", "creating file " + fil)
        // createNewFile returns false without an error when the file already exists, so the exists
        // check below decides whether to write. FileOutputStream then overwrites any earlier
        // content.
        fil.createNewFile()

        if (fil.exists()) {
            fOS = FileOutputStream(fil)
            appState.writeAllDataToStream(fOS)
            Log.i("DEBUG", "data exported to " + fil)
            Toast.makeText(applicationContext,"saved file\n" + fileName, Toast.LENGTH_LONG).show()
            Toast.makeText(applicationContext,"in folder\n" + dirToo, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(applicationContext, "output to external file not possible, file could not be created ", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            val txt = "error exporting data to external file - Exception " + e + " "
            Log.i("DEBUG", txt)
            Toast.makeText(applicationContext, txt, Toast.LENGTH_LONG).show()
        } finally {
            fOS ?.close()
        }
    }


    /**
     * Receives the outcome of the request made in checkAndWriteTasksToExt; results for other
     * request codes only go to super.
     */
    public override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        Log.i("DEBUG", "onRequestPermissionsResult start")
        Log.i("DEBUG", "requestCode is " + requestCode)
        Log.i("DEBUG", "permissions size is " + permissions.size)
        if (permissions.size > 0) Log.i("DEBUG", "permissions first elem  is " + permissions[0])
        Log.i("DEBUG", "grantResults size is " + grantResults.size)
        if (grantResults.size > 0) Log.i("DEBUG", "grantResults first elem  is " + grantResults[0])

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == request_external_storage) {
            // An empty grantResults, which happens when the request interaction is cancelled,
            // counts as a denial. Only the first entry is checked because exactly one permission
            // is requested.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                writeDataToExtFile()
            } else {
                Toast.makeText(applicationContext, "Storage Permission Denied",Toast.LENGTH_LONG).show()
            }
        }
    }

/**
 * Inflates dialog_about, fills in the app version and shows the dialog.
 */
fun createDialogAbout() {
    // Stays "?" if the package lookup throws or versionName is null, so the dialog always shows
    // some version text.
    var versName = "?"
    val infl = layoutInflater
    val dialogLayout = infl.inflate(R.layout.dialog_about,null)
    // The !! makes a layout without a view with id R.id.version fail at once with an exception.
    val versnView = dialogLayout.findViewById<TextView>(R.id.version)!!
    try {
        val pckgManager = packageManager
        // API 33 added the PackageInfoFlags overload of getPackageInfo, while older levels only
        // have the int flags form. Flags of 0 request basic package info, which includes
        // versionName.
        val info =  if (Build.VERSION.SDK_INT >= 33) {
            pckgManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            pckgManager.getPackageInfo(packageName, 0)
            }
        info.versionName?.let { versName = it }
    } catch (e: Exception) {
        Log.i("DEBUG", "Could not read app version for about dialog: $e")
    }
    // The version is passed as a format argument to the about_version string resource.
    versnView.text = getString(R.string.about_version, versName)

    val builder = AlertDialog.Builder(this)
    with(builder) {
        setView(dialogLayout)
        // The empty handler is enough, because an AlertDialog button dismisses the dialog by
        // default.
        setPositiveButton("OK") { _, _ ->
        }
    }
    builder.create().show()
}

}
