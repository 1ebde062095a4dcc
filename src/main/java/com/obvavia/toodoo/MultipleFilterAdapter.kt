/*
 * Presents a checklist of filter options under a leading FilterAll row and turns each checkbox tap
 * into a new filter, exposed as currentFilter. The filter is either FilterAll, where
 * forFilterAllCheckAllOptions decides whether every row shows checked or none does, or a
 * MultipleFilterM holding a subset of the options. Each tap rebuilds the filter and rebinds the
 * whole list, because one tap can change the check state of many rows.
 */
package com.obvavia.toodoo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvavia.toodoo.data.FilterAll
import com.obvavia.toodoo.data.MultipleFilter
import com.obvavia.toodoo.data.MultipleFilterM
import com.obvavia.toodoo.databinding.FilteroptionItemCBinding

class MultipleFilterAdapter<T : Comparable<T>> (private val options: List<T>, currentFilter: MultipleFilter<out T>) : RecyclerView.Adapter<MultipleFilterAdapter.FilterOptionHolder>() {

    var currentFilter : MultipleFilter<out T> = currentFilter

    // while FilterAll is active: whether all options are shown as checked or none of them
    private var forFilterAllCheckAllOptions = true

    override fun getItemCount() = options.size + 1 // one extra more for FilterAll

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : FilterOptionHolder {
        val binding = FilteroptionItemCBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterOptionHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterOptionHolder, position: Int) {
        if (position == 0) {
            holder.binding.root.setBackgroundResource(R.drawable.shape_line_bottom)
            holder.binding.filterItemText.setText(FilterAll.display)
            // The FilterAll row is checked only in the all-checked state; in the none-checked
            // state it is unchecked like every other row.
            holder.binding.filterItemCheckBox.isChecked = ((currentFilter == FilterAll) &&
                forFilterAllCheckAllOptions)
        } else {
            holder.binding.root.setBackgroundResource(0)
            val opt = options.get(position - 1)
            holder.binding.filterItemText.setText(opt.toString())
            holder.binding.filterItemCheckBox.isChecked =
                ((currentFilter is MultipleFilterM<*>
                    && (currentFilter as MultipleFilterM<T>).options.contains(opt)) ||
                    ((currentFilter is FilterAll) && forFilterAllCheckAllOptions))
        }
        holder.binding.filterItemCheckBox.setOnClickListener{
            if (position == 0) { // special rule valid just for the first filter
                // Tapping the FilterAll row toggles between all and none while FilterAll is
                // active, and turns any subset back into all checked.
                if (currentFilter == FilterAll)
                    forFilterAllCheckAllOptions = !forFilterAllCheckAllOptions
                else {
                    currentFilter = FilterAll
                    forFilterAllCheckAllOptions = true
                }
            }
            else //(for position > 0)
            { // the rule common for all other filters
                val opt = options.get(position - 1)
                if (currentFilter == FilterAll) {
                    // Unchecking one row while all are checked keeps the others; unchecking the only
                    // row leaves none checked. Checking one row while none are checked selects just
                    // that row.
                    currentFilter = if (forFilterAllCheckAllOptions)
                        // With a single option, unchecking it leaves no smaller subset to form, so
                        // FilterAll is kept in its none-checked state.
                        if (options.size == 1) { forFilterAllCheckAllOptions = false; FilterAll }
                        else MultipleFilterM(options.filter { it != opt })
                    else MultipleFilterM(listOf(opt))
                } else if (currentFilter is MultipleFilterM<*>) {
                    val currMF = currentFilter as MultipleFilterM<T>
                    // Example with options A, B, C. From {A, B}, tapping B gives {A}. Tapping C
                    // instead fills the set (size 2 equals 3 - 1), which becomes FilterAll with
                    // all checked. From {A}, tapping A empties the set, which becomes FilterAll
                    // with none checked.
                    currentFilter = if (currMF.options.contains(opt))
                        if (currMF.options.size == 1) {
                            forFilterAllCheckAllOptions = false
                            FilterAll}
                        else
                            MultipleFilterM(options = currMF.options.filter{it != opt}.sorted())
                    else
                        if (currMF.options.size == options.size - 1) {
                            forFilterAllCheckAllOptions = true
                            FilterAll
                        }
                        else MultipleFilterM(options = (listOf(opt) + currMF.options).sorted())
                }
            }
            notifyDataSetChanged()
        }
    }

    class FilterOptionHolder (val binding: FilteroptionItemCBinding):
        RecyclerView.ViewHolder(binding.root)
}
