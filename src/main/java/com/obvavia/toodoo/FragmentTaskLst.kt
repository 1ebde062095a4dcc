package com.obvavia.toodoo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnItemClickListener(onClick : (Int, View) -> Unit) {
    addOnChildAttachStateChangeListener(object: RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnClickListener(null)
        }
        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnClickListener {
                val holder = getChildViewHolder(view)
                // The position is looked up at click time, so it follows moves. It is NO_POSITION
                // (-1) while an update is pending, and that value is passed on unchanged.
                onClick(holder.adapterPosition, view)
            }
        }
    })
}
