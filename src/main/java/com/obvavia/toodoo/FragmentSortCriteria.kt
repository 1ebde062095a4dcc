/*
 * Lets the user reorder the task sort criteria on a working copy and commit the result only when
 * leaving through the back button. The copy is shared by the adapter and the button listeners, so
 * drag moves made through the touch helper and the default reset both edit the same list. Cancel
 * discards the copy by popping the back stack. The back button stores the order in the task list
 * and persists it only when it differs from the current order, then pops the back stack.
 */
package com.obvavia.toodoo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import com.obvavia.toodoo.data.SortCrit
import com.obvavia.toodoo.databinding.FragmentSortcriteriaBinding

class FragmentSortCriteria : Fragment() {
    private lateinit var act : MainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSortcriteriaBinding.inflate(inflater, container, false)
        act = activity as MainActivity
        val recv = binding.sortCritList
        val divider = DividerItemDecoration(act, DividerItemDecoration.VERTICAL)
        recv.addItemDecoration(divider)
        // toMutableList gives a separate list, so drags and resets leave the task list's own sort
        // order untouched until the back button commits.
        val sortOrderNew = act.appState.tasks.sortOrder.toMutableList()
        val adapter = SortCriteriaAdapter(sortOrder = sortOrderNew)
        recv.adapter = adapter
        val callback = MoveUpDownHelperCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recv)

        binding.buttonCancel.setOnClickListener{
            act.supportFragmentManager.popBackStack()
        }

        binding.buttonDefault.setOnClickListener{
            sortOrderNew.clear()
            sortOrderNew.addAll(SortCrit.defaultSortOrder)
            // The whole content is replaced at once, so every row is rebound rather than notified
            // one item at a time.
            adapter.notifyDataSetChanged()
            Toast.makeText(context, "sort order reset to default", Toast.LENGTH_LONG).show()
        }

        binding.buttonBackFromSortCrit.setOnClickListener{
            if (sortOrderNew != act.appState.tasks.sortOrder) {
                act.appState.tasks.setSortOrder(sortOrderNew)
                act.writeSortCrit()
                Log.i("DEBUG", "FragmentSortCriteria new sort criteria were applied and saved")
            } else Log.i("DEBUG", "FragmentSortCriteria sort criteria were not changed")
            act.supportFragmentManager.popBackStack()
        }
        return binding.root
    }
}
