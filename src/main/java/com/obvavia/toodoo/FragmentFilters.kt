/*
 * Lets the user edit the task-list filters (completion status, due date, priority, category) on a
 * working copy and then either apply or discard them. Each filter button opens an AlertDialog with
 * a recycler of the possible values; pressing OK writes the adapter's chosen value into the copy
 * and updates that button's label. Back compares the copy with the live filters in the activity's
 * app state. When they differ, it installs the copy, refreshes the selected tasks and saves the
 * filters before leaving. Cancel leaves without touching the app state.
 */
package com.obvavia.toodoo

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.obvavia.toodoo.data.DateFilter
import com.obvavia.toodoo.data.Filters
import com.obvavia.toodoo.databinding.DialogFilterBinding
import com.obvavia.toodoo.databinding.FragmentFiltersBinding
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio

class FragmentFilters : Fragment() {

    private lateinit var binding: FragmentFiltersBinding
    private lateinit var act : MainActivity
    /**
     * Working copy that every dialog and the Default button change; the live filters in the app
     * state stay as they are until Back is pressed.
     */
    private lateinit var filtersNew: Filters

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i("DEBUG", "FragmentFilters.onCreateView")
        binding = FragmentFiltersBinding.inflate(inflater)

        act = activity as MainActivity

        // Taking a copy lets Cancel drop all edits, because the dialogs never write to the live
        // filters object.
        filtersNew = act.appState.tasks.filters.copy()

        binding.buttonCompletion.text = filtersNew.completionFilter.display
        binding.buttonCompletion.setOnClickListener {
            createDialogCompletionStatus()
        }

        binding.buttonDateFilter.text = filtersNew.dueDateFilter.display
        binding.buttonDateFilter.setOnClickListener(View.OnClickListener {
            createDialogDateFilter()
        })

        binding.buttonPrioFilter.text = filtersNew.prioFilter.display
        binding.buttonPrioFilter.setOnClickListener(View.OnClickListener {
            createDialogPrioFilter()
        })

        binding.buttonCatFilter.text = filtersNew.catFilter.display
        binding.buttonCatFilter.setOnClickListener(View.OnClickListener {
            createDialogCatFilter()
        })

        // Pops the back stack without applying anything, so the changes in filtersNew are lost.
        binding.buttonCancel.setOnClickListener { act.supportFragmentManager.popBackStack() }

        // Resets only the working copy and updates all four labels to match it; nothing is applied
        // or saved unless Back is pressed afterwards.
        binding.buttonDefault.setOnClickListener(View.OnClickListener {
            filtersNew.resetToDefault()
            binding.buttonCompletion.text = filtersNew.completionFilter.display
            binding.buttonDateFilter.text = filtersNew.dueDateFilter.display
            binding.buttonPrioFilter.text = filtersNew.prioFilter.display
            binding.buttonCatFilter.text = filtersNew.catFilter.display
        })

        binding.buttonBackFromFilters.setOnClickListener(View.OnClickListener {
            // Compares by value, so edits that end up at the current settings skip the refresh and
            // the write. In the other case the copy is assigned first, and only then are the
            // refresh and the write called.
            if (filtersNew != act.appState.tasks.filters) {
                act.appState.tasks.filters = filtersNew
                act.appState.tasks.refreshSelectedTasks()
                act.writeFilters()
                Log.i("DEBUG", "FragmentFilters new filters were applied and saved")
            } else {
                Log.i("DEBUG", "FragmentFilters filters were not changed")
            }
            act.supportFragmentManager.popBackStack()
        })

        return binding.root
    }

    private fun createDialogDateFilter() {
        val bindingDia = DialogFilterBinding.inflate(layoutInflater)
        // The empty lambdas only create the OK and Cancel buttons. Cancel keeps the builder's
        // default closing behaviour, and OK gets its real listener after show().
        var builder = AlertDialog.Builder(context)
            .setMessage("Filter for due date:")
            .setView(bindingDia.root)
            .setPositiveButton("OK") { dialogInterface, i -> }
            .setNegativeButton("Cancel") { dialogInterface, i -> }
        val dialog: AlertDialog = builder.create()
        // The dialog has to be shown before getButton further down, because AlertDialog returns
        // null for its buttons until it has been shown.
        dialog.show()

        val recycler = bindingDia.filterDialogRecycler
        val values = DateFilter.values().toList()
        // The adapter starts from the filter's current value and tracks the choice in
        // currentFilter, which is read only when OK is pressed.
        val adapter = SingleFilterAdapter(values, filtersNew.dueDateFilter)
        recycler.adapter = adapter

        // Only the due-date dialog fills in the swipe hint; the other dialogs leave it as the
        // layout sets it.
        bindingDia.swipeHint.text = "\nHint:\nin task list, you can swipe left / right in order to display the next / previous day, or week, or group, respectively"

        // Setting the listener on the button itself, instead of through the builder, replaces the
        // built-in handling that closes the dialog.
        val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener {
            dialog.dismiss() // this listener replaces the default one, so dismiss explicitly
            val newDateFilter = adapter.currentFilter
            filtersNew.dueDateFilter = newDateFilter
            binding.buttonDateFilter.text = newDateFilter.display
        }
    }

    private fun createDialogPrioFilter() {
        val bindingDia = DialogFilterBinding.inflate(layoutInflater)
        var builder = AlertDialog.Builder(context)
            .setMessage("Filter for priority:")
            .setView(bindingDia.root)
            .setPositiveButton("OK") { dialogInterface, i -> }
            .setNegativeButton("Cancel") { dialogInterface, i -> }
        val dialog: AlertDialog = builder.create()
        dialog.show()

        val recycler = bindingDia.filterDialogRecycler
        val values = Prio.values().toList()
        // Priority uses the multiple-choice adapter, unlike completion and due date, which use the
        // single-choice one; the result is still read through currentFilter.
        val adapter = MultipleFilterAdapter(values, filtersNew.prioFilter)
        recycler.adapter = adapter

        val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener {
            dialog.dismiss() // this listener replaces the default one, so dismiss explicitly
            val newPrioFilter = adapter.currentFilter
            filtersNew.prioFilter = newPrioFilter
            binding.buttonPrioFilter.text = newPrioFilter.display
        }
    }

    private fun createDialogCompletionStatus() {
        val bindingDia = DialogFilterBinding.inflate(layoutInflater)
        var builder = AlertDialog.Builder(context)
            .setMessage("Filter for completion status:")
            .setView(bindingDia.root)
            .setPositiveButton("OK") { dialogInterface, i -> }
            .setNegativeButton("Cancel") { dialogInterface, i -> }
        val dialog: AlertDialog = builder.create()
        dialog.show()

        val recycler = bindingDia.filterDialogRecycler
        val values = CompletionStatus.values().toList()
        // Built from all CompletionStatus values, starting from the working copy's current
        // selection.
        val adapter = SingleFilterAdapter(values, filtersNew.completionFilter)
        recycler.adapter = adapter

        val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener {
            dialog.dismiss() // this listener replaces the default one, so dismiss explicitly
            val newCompletionFilter = adapter.currentFilter
            filtersNew.completionFilter = newCompletionFilter
            binding.buttonCompletion.text = newCompletionFilter.display
        }
    }

    private fun createDialogCatFilter() {
        val bindingDia = DialogFilterBinding.inflate(layoutInflater)
        var builder = AlertDialog.Builder(context)
            .setMessage("Filter for category:")
            .setView(bindingDia.root)
            .setPositiveButton("OK") { dialogInterface, i -> }
            .setNegativeButton("Cancel") { dialogInterface, i -> }
        val dialog: AlertDialog = builder.create()
        dialog.show()

        val recycler = bindingDia.filterDialogRecycler
        // Categories are read from the app state each time the dialog opens, so the list reflects
        // the categories as they are at that moment rather than a fixed enum.
        val values = act.appState.categories.iterator.asSequence().toList()
        val adapter = MultipleFilterAdapter(values, filtersNew.catFilter)
        recycler.adapter = adapter

        val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener {
            dialog.dismiss() // this listener replaces the default one, so dismiss explicitly
            val newCatFilter = adapter.currentFilter
            // Only the working copy changes here. The new category filter reaches the task list
            // only through the Back button.
            filtersNew.catFilter = newCatFilter
            binding.buttonCatFilter.text = newCatFilter.display
        }
    }
}
