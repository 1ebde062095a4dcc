/*
 * Shows each category from the shared AppState as a list row with its name and the number of tasks
 * in it. The row count and the rows come from data.categories, and the task counts from
 * data.tasks. On a long press a row records its position as the current category, which the
 * fragment's context menu then works on.
 */
package com.obvavia.toodoo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvavia.toodoo.data.AppState
import com.obvavia.toodoo.databinding.CatItemRBinding
import com.obvavia.toodoo.model.Category

class CategoriesAdapter(private val data: AppState) : RecyclerView.Adapter<CategoriesAdapter.CatViewHolder>() {

    override fun getItemCount() = data.categories.countItems


    class CatViewHolder(val binding: CatItemRBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatViewHolder {
        val binding = CatItemRBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CatViewHolder(binding)
    }

    override fun onBindViewHolder(catViewHolder: CatViewHolder, position: Int) {
        // Called by the layout manager when it wants new data in an existing view
        val category: Category = data.categories.itemAtPosition(position)
        // Counted again on every bind, so a notifyDataSetChanged after tasks change refreshes the
        // numbers.
        val numberOfTasksForCategory = data.tasks.numberOfTasksForCategory(category)
        with(catViewHolder.binding) {
            catName.text = category.name
            numTasks.text = numberOfTasksForCategory.toString()
            // Android runs a view's own context-menu listener before passing the menu up to its
            // parents, so currentCatPos is set before the fragment's registered handler reads
            // categories.currentItem.
            catViewHolder.binding.root.setOnCreateContextMenuListener { _, _, _ ->
                data.categories.currentCatPos = position
            }
        }
    }
}
