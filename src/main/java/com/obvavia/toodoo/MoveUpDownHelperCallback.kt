package com.obvavia.toodoo

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of the sort criteria list be dragged up and down (after a long press); swiping is
 * off.
 */
class MoveUpDownHelperCallback(private val adapter: SortCriteriaAdapter) : ItemTouchHelper.Callback() {

    /**
     * Up and down only; the swipe flags are 0, so onSwiped is never reached.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        val to = target.adapterPosition
        var pos = viewHolder.adapterPosition
        // onItemMove swaps two rows, so a drag over several rows is made one step at a time.
        while (pos != to) {
            // Dragging row 1 over row 4 gives the moves 1→2, 2→3, 3→4. From 4 to 1 it steps down
            // the same way.
            val next = if (to > pos) pos + 1 else pos - 1
            adapter.onItemMove(pos, next)
            pos = next
        }
        // Returning true tells ItemTouchHelper the move was made.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
