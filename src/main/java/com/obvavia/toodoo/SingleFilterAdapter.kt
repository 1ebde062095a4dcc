package com.obvavia.toodoo

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvavia.toodoo.data.FilterAll
import com.obvavia.toodoo.data.SingleFilter
import com.obvavia.toodoo.data.SingleOptionFilter
import com.obvavia.toodoo.databinding.FilteroptionItemRBinding

/**
 * Radio-style choice: either FilterAll at row 0 or exactly one option.
 */
class SingleFilterAdapter <T> (private val options: List<T>, currentFilter: SingleFilter<out T>): RecyclerView.Adapter<SingleFilterAdapter.FilterOptionHolder>() {

    // one extra entry needed in order to support the FilterAll option
    override fun getItemCount() = options.size + 1

    var currentFilter : SingleFilter<out T> = currentFilter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : FilterOptionHolder {
        val binding =
            FilteroptionItemRBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterOptionHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterOptionHolder, position: Int) {
        if (position == 0) { // the first position is occupied with the special neutral option
            // "filter off"; the rest of positions are occupied by the options provided by user
            holder.binding.root.setBackgroundResource(R.drawable.shape_line_bottom)
            holder.binding.filterItemText.setText(FilterAll.display)
            holder.binding.filterItemRadio.isChecked = (currentFilter == FilterAll)
            Log.i("DEBUG", "SingleFilterAdapter onBindViewHolder, position $position is ${FilterAll.display} ")
        } else {
            holder.binding.root.setBackgroundResource(0) // there is always just one radio item
            // marked
            val o = options.get(position - 1)
            // currentFilter is a var, so it is copied to a local to let the smart cast to
            // SingleOptionFilter apply.
            val currentF = currentFilter
            holder.binding.filterItemText.setText(o.toString())
            holder.binding.filterItemRadio.isChecked = (currentF is SingleOptionFilter<*>) &&
                (currentF.option == o)
            Log.i("DEBUG", "SingleFilterAdapter onBindViewHolder, content on position $position is $o ")
        }

        holder.binding.filterItemRadio.setOnClickListener {
            val prevFilter = currentFilter
            val filter: SingleFilter<T> =
                if (position == 0) FilterAll
                else SingleOptionFilter(options[position - 1])
            currentFilter = filter
            // A rebind is needed to clear the radio on the previously selected row. Tapping the
            // row that is already selected changes nothing and skips it.
            if (prevFilter != currentFilter)
                notifyDataSetChanged()
        }
    }

    class FilterOptionHolder(val binding: FilteroptionItemRBinding)
        : RecyclerView.ViewHolder(binding.root)

}
