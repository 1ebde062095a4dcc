package com.obvavia.toodoo

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvavia.toodoo.data.Tasks
import com.obvavia.toodoo.databinding.TaskItemRBinding
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task

class TasksAdapter(private val tasks: Tasks): RecyclerView.Adapter<TasksAdapter.ItemViewHolderR>() {

    // Describes an item view and its place within the RecyclerView
    class ItemViewHolderR(val binding: TaskItemRBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Only selected tasks are listed, so positions index the selection, not all tasks.
     */
    override fun getItemCount(): Int = tasks.countSelectedTasks


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolderR =
        ItemViewHolderR(TaskItemRBinding.inflate(LayoutInflater.from(parent.context), parent, false))


    override fun onBindViewHolder(holder: ItemViewHolderR, position: Int) {
        val task = tasks.itemAtPosition(position)

        holder.binding.taskName.text = task.name

        // RecyclerView reuses holders, so the strike-through flag must be cleared for tasks not
        // done; otherwise a recycled row from a completed task would stay struck through.
        holder.binding.taskName.paintFlags =
            when (task.status) {
                CompletionStatus.DONE -> holder.binding.taskName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else -> holder.binding.taskName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() // remove this flag
            }

        holder.binding.catName.text = task.category.name

        holder.binding.date.text = task.dueDate?.displayAs_DDD_MMM_DD ?: ""

        holder.binding.timeOrYear.text = task.contentOfTimeOrYear()

        holder.binding.imagePrio.setImageResource(task.prioImage())

        holder.binding.root.setBackgroundResource(task.backgroundColorInTaskList())

        // Records the bound position when a context menu opens, so the menu handler knows which
        // task was long-pressed.
        holder.binding.root.setOnCreateContextMenuListener { _, _, _ -> tasks.currentItemPos = position }
    }

}



// Returns a string representing time or year
// If a due date is selected AND more than 1 year from now: return year,
// else: if a due time is selected return time,
// else return empty string
fun Task.contentOfTimeOrYear() = when {
    // For a due date over a year ahead the year is shown instead of the time, so the row can tell
    // it apart from this year's dates.
    dueDate?.isMoreThanOneYearFromToday() == true -> dueDate?.year.toString()
    else -> dueTime?.toStorageRep() ?: ""
    }

// Returns correct image for the priority of a particular task
fun Task.prioImage(): Int = when (priority) {
    Prio.LOW    -> R.drawable.circle_green
    Prio.MEDIUM -> R.drawable.circle_yellow
    Prio.HIGH   -> R.drawable.circle_red
}

// Return the correct background color for a task, depending on whether
// it's completed, overdue, due today, due later or overdue today
fun Task.backgroundColorInTaskList(): Int =
    when {
        status == CompletionStatus.DONE -> R.drawable.taskbg_completed
        dueDate == null -> R.drawable.taskbg_future
        // Checks run in order: completed tasks win over any date, and a null due date is handled
        // before this non-null assertion.
        dueDate!!.isLessThan(TDate.today) -> R.drawable.taskbg_overdue
        dueDate == TDate.today -> { // it's a task due today
            // A task due today with a due time at or before now counts as overdue today; without a
            // time it stays plain today.
            if (dueTime != null && dueTime!! <= TTime.now) R.drawable.taskbg_overduetoday
            else R.drawable.taskbg_today
        }
        else -> R.drawable.taskbg_future
}
