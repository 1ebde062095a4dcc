/*
 * Lists sort criteria by display name over a mutable list shared with its creator, so reorders
 * made here are visible to whoever holds that list. onItemMove swaps the two entries in the list
 * itself before notifying, so the stored order and the displayed order change together.
 */
package com.obvavia.toodoo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvavia.toodoo.data.SortCrit
import java.util.Collections

class SortCriteriaAdapter(
    val sortOrder: MutableList<SortCrit>
): RecyclerView.Adapter<SortCriteriaAdapter.SortCritViewHolder>() {
    override fun getItemCount(): Int = sortOrder.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortCritViewHolder {
        val textView = LayoutInflater.from(parent.context)
            .inflate(R.layout.sort_crit_item, parent, false) as TextView
        return SortCritViewHolder(textView)
    }

    override fun onBindViewHolder(holder: SortCritViewHolder, position: Int) {
        holder.textView.text = sortOrder[position].displayName
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(sortOrder, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    class SortCritViewHolder(val textView: TextView)
        : RecyclerView.ViewHolder(textView)
}
