/*
 * Shows the task list in one of three list modes (filtered, single category or string search) and
 * handles edits, navigation, search and import from it. Handlers that change data first update the
 * shared app state held by the main activity, ask the task list to refresh its selection where
 * needed, rebind the adapter, refresh the header and count texts, then save through the activity's
 * write methods. A pending list mode set before navigating is applied when the view is created.
 * Second level modes hide most menu entries and make back return to the filtered list. Horizontal
 * swipes shift a single-option due date filter or step through categories.
 */
package com.obvavia.toodoo

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.obvavia.toodoo.data.DateFilter
import com.obvavia.toodoo.data.FilterDirection
import com.obvavia.toodoo.data.ListMode
import com.obvavia.toodoo.data.SearchCrit
import com.obvavia.toodoo.data.SearchScope
import com.obvavia.toodoo.data.SingleOptionFilter
import com.obvavia.toodoo.data.readAllDataFromStream
import com.obvavia.toodoo.databinding.DialogSearchBinding
import com.obvavia.toodoo.databinding.FragmentTaskLstBinding
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.TDate

/**
 * Each row gets a click listener while attached to the window and loses it on detach, so a
 * recycled view does not keep a listener from its previous use. The position is read from the view
 * holder at click time, not at attach time, because an attached row's adapter position can change,
 * for example after notifyDataSetChanged.
 */
fun RecyclerView.addOnItemClickListener(onClick : (Int, View) -> Unit) {
    addOnChildAttachStateChangeListener(object: RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnClickListener(null)
        }
        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnClickListener {
                val holder = getChildViewHolder(view)
                onClick(holder.adapterPosition, view)
            }
        }
    })
}

class FragmentTaskLst : Fragment() {

    private lateinit var act: MainActivity
    private lateinit var binding : FragmentTaskLstBinding

    /**
     * Registered as a property initializer because the AndroidX result API requires registration
     * before the fragment reaches the created state. The callback runs when the file picker
     * started by startIntentForImportDataRead returns.
     */
    private val importDataReadResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val resultCode = it.resultCode
        // A cancelled picker returns a different result code and is ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            val uri = it.data?.data
            Log.i("DEBUG", "URI of import file is $uri")
            if (uri != null) {
                // A null stream from the content resolver is reported in the else branch below
                // instead of being read.
                val inStream = act.contentResolver.openInputStream(uri)
                if (inStream != null) {
                    try {
                        // The file is loaded into the shared app state. On success the list,
                        // header and count are refreshed, and categories, tasks, filters and sort
                        // criteria are all written back so the stored data matches what is shown.
                        act.appState.readAllDataFromStream(inStream)
                        binding.taskListInFragment.adapter?.notifyDataSetChanged()
                        binding.taskLstHeader.text = textHeader()
                        binding.taskLstNumTasks.text = textNumTasks()
                        act.writeCategories()
                        act.writeTasks()
                        act.writeFilters()
                        act.writeSortCrit()
                        // Counts are read after the import, so the toast reports the imported
                        // totals.
                        val catCount = act.appState.categories.countItems
                        val taskCount = act.appState.tasks.countAllTasks
                        Toast.makeText(
                            context, "imported $catCount categories and $taskCount tasks ",
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                        // Any exception raised while reading or saving is shown and logged; the
                        // finally block closes the stream in every case.
                        val errMsg = "error importing data: $e"
                        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show()
                        Log.i("DEBUG", errMsg)
                    } finally {
                        inStream.close()
                    }
                } else {
                    val errMsg = "selected file $uri could not be resolved to inputstream"
                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show()
                    Log.i("DEBUG", errMsg)
                }
            } else {
                // Reached when the picker's result carries no data URI.
                val errMsg = "selected file $uri does not exist"
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show()
                Log.i("DEBUG", errMsg)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Log.i("DEBUG", "FragmentTaskLst.onCreateView")
        act = activity as MainActivity

        Log.i("DEBUG", "ListMode old: ${act.appState.tasks.listMode} ")
        Log.i("DEBUG", "ListMode new: ${act.appState.tasks.listModePending} ")
        // The pending mode is applied before inflating, so textHeader, the adapter, the back
        // callback and the options menu below all see the new mode.
        act.appState.tasks.applyPendingListMode()

        binding = FragmentTaskLstBinding.inflate(inflater, container, false)

        binding.taskLstHeader.text = textHeader()
        binding.taskLstNumTasks.text = textNumTasks()
        val taskRecyclerView = binding.taskListInFragment
        /*
        recyclerview default does not display a divider line. get that one from
        android standard library and add it to recyclerview.
        */
        taskRecyclerView.addItemDecoration(DividerItemDecoration(act, DividerItemDecoration.VERTICAL))
        // The adapter reads the shared task list directly, so later changes to that list only need
        // a notifyDataSetChanged to appear.
        taskRecyclerView.adapter = TasksAdapter(act.appState.tasks)
        // A left swipe maps to FORWARD and a right swipe to BACKWARD; doSwipe decides what a move
        // means in the current list mode.
        taskRecyclerView.addOnItemTouchListener(SwipeOnItemTouchListener(act.applicationContext,
            object : SwipeOnItemTouchListener.OnSwipeActionListener {
                override fun onLeftSwipe() {
                    doSwipe(FilterDirection.FORWARD)
                }

                override fun onRightSwipe() {
                    doSwipe(FilterDirection.BACKWARD)
                }
            }))
        /*
        open the detail view of a clicked task
        */
        taskRecyclerView.addOnItemClickListener {position, _ ->
            act.appState.tasks.currentItemPos = position
            // The clicked position becomes the task list's current item first, and that current
            // item is what showTaskDetail is given to work on.
            act.showTaskDetail()
        }

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        // A long press on a row opens the menu built in onCreateContextMenu, whose entries act on
        // the task list's current task.
        registerForContextMenu(binding.taskListInFragment)

        /*
        add BackPressHandlerCallback to MainActivity (=own activity)'s OnBackPressedDispatcher,
        enabled only if listMode is a second level list mode
        */
        act.onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(act.appState.tasks.listMode.isSecondLevelList) {
                // The enabled flag is fixed when the callback is created, so back is intercepted
                // only in second level modes. Registering with viewLifecycleOwner removes the
                // callback when this view is destroyed. Setting FILTERED_LIST as pending lets the
                // list fragment returned to apply it when its view is created.
                override fun handleOnBackPressed() {
                    act.appState.tasks.listModePending = ListMode.FILTERED_LIST
                    act.supportFragmentManager.popBackStack()
                }
            })

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_lst, menu)
        // In second level modes, entries that change filters, sort order, categories or stored
        // data are hidden, so those screens open only from the filtered list. A search result also
        // hides new task.
        if (act.appState.tasks.listMode.isSecondLevelList) {
            menu.findItem(R.id.search).isVisible = false
            menu.findItem(R.id.setFilter).isVisible = false
            menu.findItem(R.id.setSortCrit).isVisible = false
            menu.findItem(R.id.manageCategories).isVisible = false
            menu.findItem(R.id.exportData).isVisible = false
            menu.findItem(R.id.importData).isVisible = false
            if (act.appState.tasks.listMode == ListMode.STRING_SEARCH) {
                menu.findItem(R.id.new_task).isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.new_task -> {
                // The pending-create flag is set before showTaskDetail, because the same call also
                // opens an existing task for editing.
                act.appState.tasks.setCreateItemPending()
                act.showTaskDetail()
                true
            }
            R.id.exportData -> {
                act.checkAndWriteTasksToExt()
                true
            }
            R.id.importData -> {
                // The chosen file is handled in the importDataReadResultLauncher callback.
                startIntentForImportDataRead()
                true
            }
            R.id.manageCategories -> {
                act.showCatList()
                true
            }
            R.id.setFilter -> {
                act.showFilters()
                true
            }
            R.id.setSortCrit -> {
                act.showSortCrit()
                true
            }
            R.id.search -> {
                // Confirming the dialog switches to the second level search list; cancelling
                // leaves the list as it is.
                createDialogForSearch()
                true
            }
            R.id.about -> {
                act.createDialogAbout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
    on long click in recyclerview, a context menu is created;
    the containing activity is referenced as context for these
    operations
     */
    override fun onCreateContextMenu(menu: ContextMenu,
                                     v: View,
                                     menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Entries are hidden according to the current task's state. An open task offers neither
        // reset to open nor delete, and a done task cannot be set done again; any other status
        // keeps both. Shortcuts to today or tomorrow are hidden when the due date already equals
        // them, and delete time is hidden when there is no time.
        act.menuInflater.inflate(R.menu.menu_tsk_ctxt, menu)
        when (act.appState.tasks.currentTask.status) {
            CompletionStatus.OPEN -> {
                menu.findItem(R.id.resetOpen).isVisible = false
                menu.findItem(R.id.deleteTask).isVisible = false
            }
            CompletionStatus.DONE -> {
                menu.findItem(R.id.setDone).isVisible = false
            }
            else -> {}
        }
        if (act.appState.tasks.currentTask.dueDate == TDate.today) {
            menu.findItem(R.id.setDueDateToday).isVisible = false
        }
        if (act.appState.tasks.currentTask.dueDate == TDate.tomorrow) {
            menu.findItem(R.id.setDueDateTomorrow).isVisible = false
        }
        if (act.appState.tasks.currentTask.dueTime == null) {
            menu.findItem(R.id.deleteTime).isVisible = false
        }
    }

    /*
    handle context menu item actions
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Each branch records that it acted. Only ids matched here skip the superclass, because of
        // the short-circuit in the return.
        var handled = false
        // The name is captured before removeCurrentItem runs, so the delete toast can still name
        // the removed task.
        val taskName = act.appState.tasks.currentTask.name
        when (item.itemId) {
            R.id.editTask -> {
                act.showTaskDetail()
                handled = true
            }
            R.id.deleteTask -> {
                act.appState.tasks.removeCurrentItem()
                // Deletion skips afterItemChanged: there is no onTaskChanged call, only a rebind,
                // a count update, a toast and a save.
                binding.taskListInFragment.adapter?.notifyDataSetChanged()
                binding.taskLstNumTasks.text = textNumTasks()
                val confirmMsg = "task $taskName deleted"
                Toast.makeText(context, confirmMsg, Toast.LENGTH_LONG).show()
                act.writeTasks()
                handled = true
            }
            R.id.setDueDateToday -> {
                // The date, time and status shortcuts change the current task in place and share
                // afterItemChanged for refreshing and saving.
                act.appState.tasks.currentTask.dueDate = TDate.today
                afterItemChanged()
                handled = true
            }
            R.id.setDueDateTomorrow -> {
                act.appState.tasks.currentTask.dueDate = TDate.tomorrow
                afterItemChanged()
                handled = true
            }
            R.id.deleteTime -> {
                act.appState.tasks.currentTask.dueTime = null
                afterItemChanged()
                handled = true
            }
            R.id.setDone -> {
                act.appState.tasks.currentTask.status = CompletionStatus.DONE
                afterItemChanged()
                handled = true
            }
            R.id.resetOpen -> {
                act.appState.tasks.currentTask.status = CompletionStatus.OPEN
                afterItemChanged()
                handled = true
            }
        }
        return handled || super.onContextItemSelected(item)
    }

    /**
     * The header follows the list mode: the filter summary (or "all tasks" when it is blank), the
     * current category name, or the search string. The when covers every ListMode as an
     * expression, so adding a mode forces a case here.
     */
    private fun textHeader(): String = when(act.appState.tasks.listMode) {
            ListMode.FILTERED_LIST ->
                with(act.appState.tasks.filters.displayInOverview) {
                    if (this.isNotBlank()) {"tasks filtered by " + this} else {"all tasks"}
                }
            ListMode.SINGLE_CATEGORY -> "tasks for category: " + act.appState.tasks.currentCategory.name
            ListMode.STRING_SEARCH ->
                "search result for: " + act.appState.tasks.searchCrit.sstring
        }

    /**
     * Shows selected over total, for example "3 of 12" when the current filter, category or search
     * keeps 3 of 12 tasks.
     */
    private fun textNumTasks(): String = act.appState.tasks.countAllTasks.let {
        "${act.appState.tasks.countSelectedTasks} of $it"
    }

    /**
     * Shared tail of the context menu edits. It notifies the task list through onTaskChanged,
     * rebinds, updates the count, confirms with the task name read on entry, and saves the tasks.
     */
    private fun afterItemChanged() {
        var msg = act.appState.tasks.currentTask.name
        act.appState.tasks.onTaskChanged()
        binding.taskListInFragment.adapter?.notifyDataSetChanged()
        binding.taskLstNumTasks.text = textNumTasks()
        msg = "changes for task \"$msg\" saved"
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        act.writeTasks()
    }

    /**
     * Search results ignore swipes. In the filtered list, only a SingleOptionFilter due date
     * filter can move, and only when canScroll allows it; otherwise a toast explains why. In
     * category mode the category list steps, and the view refreshes only if moveCategory actually
     * changed the current category.
     */
    private fun doSwipe(direction: FilterDirection) {
        when (act.appState.tasks.listMode) {
            ListMode.FILTERED_LIST -> {
                // Any other due date filter, such as FilterAll, cannot be shifted, so the swipe is
                // ignored without a message.
                if (act.appState.tasks.filters.dueDateFilter !is SingleOptionFilter) {
                    return
                }
                if (canScroll(direction)) {
                    act.appState.tasks.filters.moveDueDateFilter(direction)
                    // The selection is recomputed before the rebind, so the adapter shows tasks
                    // for the moved date range.
                    act.appState.tasks.refreshSelectedTasks()
                    binding.taskListInFragment.adapter?.notifyDataSetChanged()
                    binding.taskLstHeader.text = textHeader()
                    binding.taskLstNumTasks.text = textNumTasks()
                } else {
                    displayMessageNoScrolling(direction)
                }
            }
            ListMode.SINGLE_CATEGORY -> {
                with(act.appState.categories) {
                    val prevItem = currentItem
                    moveCategory(direction)
                    if (currentItem != prevItem) {
                        // The task list keeps its own current category, so it is synced before the
                        // selection is recomputed.
                        act.appState.tasks.currentCategory = currentItem
                        act.appState.tasks.refreshSelectedTasks()
                        binding.taskListInFragment.adapter?.notifyDataSetChanged()
                        binding.taskLstHeader.text = textHeader()
                        binding.taskLstNumTasks.text = textNumTasks()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Backward is refused once the filter range already starts at or before the earliest due date,
     * while a start date after today always allows a step. Example with today as day 5 and the
     * first due date on day 3: a range starting day 5 gives 3 < 5, so true; a range starting day 3
     * gives false.
     */
    private fun canScrollBackward(): Boolean {
        val startDate = act.appState.tasks.filters.filterRangeStartDate
        if (startDate > TDate.today) {
            /* filter start date is a future date: can always go backward */
            return true
        }
        val firstDate = act.appState.tasks.firstDueDate
        return if (firstDate == null) {
            /* no first due date: nothing to go backward to */
            false
        } else {
            /* can go backward if filter start date later than first due date */
            firstDate < startDate
        }
    }

    /**
     * Mirrors canScrollBackward: an end date before today always allows a step; otherwise a due
     * date after the range end is needed. Example with today as day 10 and the last due date on
     * day 20: a range ending day 14 gives true; a range ending day 21 gives false.
     */
    private fun canScrollForward(): Boolean {
        val endDate = act.appState.tasks.filters.filterRangeEndDate
        if (endDate < TDate.today) {
            /* filter end date is an overdue date: can always go forward */
            return true
        }
        val lastDate = act.appState.tasks.lastDueDate
        return if (lastDate == null) {
            /* no last due date: nothing to go forward to */
            false
        } else {
            /* can go forward if filter end date earlier than last due date */
            lastDate > endDate
        }
    }

    /**
     * Only TODAY and CURRENT_WEEK are bounded by the tasks' due dates. Other single options always
     * scroll, and a filter that is not a SingleOptionFilter never does.
     */
    private fun canScroll(direction: FilterDirection): Boolean {
        val filter = act.appState.tasks.filters.dueDateFilter
        if (filter !is SingleOptionFilter) return false
        return when (filter.option) {
            DateFilter.TODAY, DateFilter.CURRENT_WEEK -> when (direction) {
                FilterDirection.BACKWARD -> canScrollBackward()
                FilterDirection.FORWARD -> canScrollForward()
            }
            else -> {
                true // no limits to scrolling forward or backward for other date filters
            }
        }
    }

    /**
     * Builds the refusal toast for the bounded options, naming the first or last due date when one
     * exists. Example: backward with a first due date gives "no tasks with due date before
     * <date>,\nno more scrolling backward."; with no due dates it gives "no tasks with due
     * date,\nno scrolling backward."
     */
    private fun displayMessageNoScrolling(direction: FilterDirection) {
        val filter = act.appState.tasks.filters.dueDateFilter
        if (filter !is SingleOptionFilter) return
        when (filter.option) {
            DateFilter.TODAY, DateFilter.CURRENT_WEEK -> {
                val nextDate = when (direction) {
                    FilterDirection.BACKWARD -> {
                        val firstDate = act.appState.tasks.firstDueDate
                        if (firstDate == null) {"" } else { " before " + firstDate.displayAs_MMM_DD }
                    }
                    FilterDirection.FORWARD -> {
                        val lastDate = act.appState.tasks.lastDueDate
                        if (lastDate == null) { "" } else { " after " + lastDate.displayAs_MMM_DD }
                    }
                }
                val msgEnd = when(direction) {
                    FilterDirection.BACKWARD ->
                        if (act.appState.tasks.firstDueDate == null) "no scrolling backward" else "no more scrolling backward"
                    FilterDirection.FORWARD ->
                        if (act.appState.tasks.lastDueDate == null) "no scrolling forward" else "no more scrolling forward"
                }
                val msg = "no tasks with due date${nextDate},\n$msgEnd."
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // no limits to scrolling forward or backward for other date filters
            }
        }
    }

    private fun startIntentForImportDataRead() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream, filtered to the XML type.
        val ioTypeFilter = "text/xml"
        Intent(Intent.ACTION_GET_CONTENT).apply {
            type = ioTypeFilter
            addCategory(Intent.CATEGORY_OPENABLE)
            importDataReadResultLauncher.launch(this)
        }
    }


    /**
     * The builder's button handlers are empty, and the real listeners are attached after show().
     * getButton returns null before the dialog is shown, and a replaced listener does not dismiss
     * automatically, so a blank search keeps the dialog open with a message.
     */
    private fun createDialogForSearch() {
        val bnd = DialogSearchBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(context)
            .setMessage("Search for:")
            .setView(bnd.root)
            .setPositiveButton("Search"){_, _ -> }
            .setNegativeButton("Cancel"){_, _ ->}
            .create()
        val imm = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager?
        alertDialog.show()
        bnd.searchText.requestFocus()
        imm?.showSoftInput(bnd.searchText, InputMethodManager.SHOW_IMPLICIT)
        // The previous search string is prefilled and fully selected, so typing replaces it.
        bnd.searchText.setText(act.appState.tasks.searchCrit.sstring)
        bnd.searchText.setSelection(0, bnd.searchText.text.length)
        bnd.caseSensitive.isChecked = act.appState.tasks.searchCrit.caseSensitive
        bnd.nameDesc.isChecked = act.appState.tasks.searchCrit.scopeOption == SearchScope.NAME_AND_DESC
        bnd.descOnly.isChecked = act.appState.tasks.searchCrit.scopeOption == SearchScope.DESC_ONLY
        bnd.nameOnly.isChecked = act.appState.tasks.searchCrit.scopeOption == SearchScope.NAME_ONLY
        with(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)) {
            setOnClickListener {
                // Input is trimmed, so a string of only spaces counts as blank.
                val searchString = bnd.searchText.text.toString().trim()
                if (searchString.isBlank()) {
                    bnd.searchMessage.text = "Search string must not be blank!"
                } else {
                    // Any state other than name only or description only falls back to searching
                    // both name and description.
                    val scopeOption = when (bnd.nameOrDesc.checkedRadioButtonId) {
                        bnd.nameOnly.id -> SearchScope.NAME_ONLY
                        bnd.descOnly.id -> SearchScope.DESC_ONLY
                        else -> SearchScope.NAME_AND_DESC
                    }
                    val caseSensitive = bnd.caseSensitive.isChecked
                    imm?.hideSoftInputFromWindow(bnd.root.windowToken, 0)
                    alertDialog.dismiss()
                    // The pending mode and criteria are set before navigating, so the list shown
                    // next can apply STRING_SEARCH when its view is created.
                    act.appState.tasks.listModePending = ListMode.STRING_SEARCH
                    act.appState.tasks.searchCrit = SearchCrit(searchString, caseSensitive, scopeOption)
                    act.showTaskListSecondLevel()
                }
            }
        }
        with(alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)) {
            setOnClickListener {
                imm?.hideSoftInputFromWindow(bnd.root.windowToken, 0)
                alertDialog.dismiss()
            }
        }
    }

}
