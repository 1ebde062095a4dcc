/*
 * Holds one task's mutable fields with default values and formats the task as a tab-separated log
 * line.
 */
package com.obvavia.toodoo.model

import java.util.Calendar

class Task {
    var id = -1
    var name: String = ""
    var dueDate: TDate? = null
    var dueTime: TTime? = null
    var priority: Prio = Prio.LOW
    var status = CompletionStatus.OPEN
    var createDate: Calendar = Calendar.getInstance()
    var lastModifiedDate: Calendar = Calendar.getInstance()
    lateinit var category: Category
    var desc: String = ""

    /**
     * category is lateinit, so this throws if it was never set; a missing due date or time becomes
     * an empty column.
     */
    fun displayInLog(): String {
        val dueDateStr = dueDate?.toStorageRep() ?: ""
        val dueTimeStr = dueTime?.toStorageRep() ?: ""
        val categoryStr = category.id.toString()
        val createDateStr = convertCalndrForXML(createDate)

        return "$id\t$name\t${priority.rep}\t${status.symbol}\t$dueDateStr\t$dueTimeStr\t${categoryStr}\t$createDateStr"
    }
}
