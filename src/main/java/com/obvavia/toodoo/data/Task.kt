/*
 * A mutable task record with defaults for every field except category, which must be set before
 * displayInLog reads it, or that call throws. displayInLog joins the fields with tabs, using the
 * storage forms of the due date and time (empty when absent), the priority number, the status
 * symbol, the category id and the formatted creation time.
 */
package com.obvavia.toodoo.data

import java.text.SimpleDateFormat
import java.util.Calendar

class Task {
    var id:						Int = -1
    var name:					String = ""
    var priority:				Prio = Prio.LOW
    var status:					CompletionStatus = CompletionStatus.OPEN
    var dueDate:				TDate? = null
    var dueTime:				TTime? = null
    lateinit var category:		Category
    var createDate:				Calendar = Calendar.getInstance()
    var lastModifiedDate:		Calendar = Calendar.getInstance()
    var desc:					String = ""

    companion object {
        /**
         * One formatter is shared by all tasks, and SimpleDateFormat is not thread-safe.
         */
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ")
    }

    fun displayInLog(): String {
        val dueDateString = dueDate?.toStorageRep() ?: ""
        val dueTimeString = dueTime?.toStorageRep() ?: ""
        val categoryIdString = category.id.toString()

        return "$id\t$name\t${priority.rep}\t${status.symbol}\t$dueDateString\t" +
                "$dueTimeString\t$categoryIdString\t${sdf.format(createDate.time)}"
    }
}
