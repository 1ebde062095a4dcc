/*
 * Attaches a long-press callback to every child of this RecyclerView: a listener is set when a
 * child attaches to the window and cleared when it detaches.
 */
package com.obvavia.toodoo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnItemLongClickListener(onClick: ((Int, View) -> Unit)) {
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnLongClickListener(null)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    // The position is read at press time, so it follows rebinding; it can be
                    // RecyclerView.NO_POSITION (-1) while the item is being removed.
                    val holder = getChildViewHolder(view)
                    onClick.invoke(holder.adapterPosition, view)
                    // Returning true marks the long press as consumed.
                    return true
                }
            })
        }
    })
}
