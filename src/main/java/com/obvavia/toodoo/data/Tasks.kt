/*
 * Holds the in-memory task list and a sorted, filtered view of it that the UI indexes by position.
 * allTasks owns every task. selectedTasks is rebuilt from it by the criterion listMode picks
 * (filters, text search or a single category) and is kept ordered by the sortOrder chain.
 * currentItemPos points into selectedTasks, so currentTask, removeCurrentItem and onTaskChanged
 * need a valid position first; -1 marks no current item, as after setCreateItemPending. A change
 * to listModePending takes effect only through applyPendingListMode.
 */
package com.obvavia.toodoo.data

import com.obvavia.toodoo.model.Category
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.Task
import java.util.Calendar

class Tasks {
    private var nextId = 0

    private val allTasks = mutableListOf<Task>()
    private val selectedTasks = mutableListOf<Task>()
    var currentItemPos = -1
    lateinit var currentCategory: Category
    var filters = Filters()

    // sort criteria in order of precedence
    val sortOrder = SortCrit.defaultSortOrder.toMutableList()
    /**
     * Walks sortOrder and returns the first non-zero result. For example, two tasks with the same
     * due date and time but different priorities are ordered by Priority, and Category and Name
     * are never consulted.
     */
    private val taskComparator = Comparator { t1: Task, t2: Task ->
        for (crit in sortOrder) {
            val comp = crit.compare(t1, t2)
            if (comp != 0)
                return@Comparator comp
        }
        0
    }

    var listMode = ListMode.FILTERED_LIST
    var listModePending = ListMode.FILTERED_LIST
    var searchCrit = SearchCrit("", false, SearchScope.NAME_AND_DESC)

    /**
     * Pre-increment, so the first id handed out is 1 while no task is stored.
     */
    fun getNextId() = ++nextId
    val countAllTasks get() = allTasks.size
    val countSelectedTasks get() = selectedTasks.size
    val currentTask get() = selectedTasks[currentItemPos]
    fun itemAtPosition(pos: Int) = selectedTasks[pos]
    val iterator get() = allTasks.iterator()

    fun setCreateItemPending() {
        currentItemPos = -1
    }

    fun addTask(task: Task) {
        // Any id already on the task is replaced by a fresh one.
        task.id = getNextId()
        allTasks.add(task)
        // The new task joins the selection only if it meets the current criteria, and the
        // selection is then re-sorted.
        if (criteriaApplyToTask(task)) {
            selectedTasks.add(task)
            sortSelected()
        }
        // else not in the current selection
    }

    fun setTasksFromStorage(taskList: List<Task>) {
        allTasks.clear()
        allTasks.addAll(taskList)
        // Restores the counter to the highest stored id, so the next id handed out is one above
        // it; an empty list resets it to 0. The selection is not rebuilt here;
        // refreshSelectedTasks does that.
        nextId = allTasks.map { it.id }.maxOrNull() ?: 0
    }

    fun removeCurrentItem() {
        // also remove from allTasks
        val task = currentTask
        // Removes by position, so currentItemPos must point at this task. It is reset to -1
        // afterwards because no item is current.
        selectedTasks.removeAt(currentItemPos)
        allTasks.remove(task)
        currentItemPos = -1
    }

    fun tasksExistingForCategory(cat: Category): Boolean {
        return allTasks.any { it.category == cat }
    }

    fun tasksWithNameExisting(name: String): Boolean {
        return allTasks.any { it.name == name }
    }

    fun numberOfTasksForCategory(cat: Category): Int {
        return allTasks.count { it.category == cat }
    }

    private fun criteriaApplyToTask(task: Task): Boolean {
        return when (listMode) {
            ListMode.FILTERED_LIST -> {
                filters.applyToTask(task)
            }
            ListMode.STRING_SEARCH -> {
                searchCrit.applyToTask(task)
            }
            ListMode.SINGLE_CATEGORY -> {
                currentCategory == task.category
            }
        }
    }

    fun onTaskChanged() {
        // update last modified date
        val now = Calendar.getInstance()
        currentTask.lastModifiedDate = now

        // A task edited out of the current criteria leaves the view but stays in allTasks.
        if (!criteriaApplyToTask(currentTask)) {
            // remove from selection
            selectedTasks.removeAt(currentItemPos)
            // no current item now
            currentItemPos = -1
        } else {
            // the edited task may move, so the position follows it
            val task = currentTask
            sortSelected()
            currentItemPos = selectedTasks.indexOf(task)
        }
    }

    fun applyPendingListMode() {
        // Rebuilds the selection only when the mode actually changes.
        if (listModePending != listMode) {
            listMode = listModePending
            refreshSelectedTasks()
        }
    }

    fun refreshSelectedTasks() {
        selectedTasks.clear()
        selectedTasks.addAll(allTasks.filter {
            criteriaApplyToTask(it)
        })
        sortSelected()
    }

    private fun sortSelected() {
        selectedTasks.sortWith(taskComparator)
    }

    fun setSortOrder(newOrder: List<SortCrit>) {
        sortOrder.clear()
        sortOrder.addAll(newOrder)
        sortSelected()
    }

    fun getSingleCategoryIfExisting(): Category? {
        return when (listMode) {
            ListMode.FILTERED_LIST -> {
                val catFilter = filters.catFilter
                // only if the filter selects exactly one category
                if (catFilter is MultipleFilterM<*> && catFilter.options.size == 1) {
                    // The single option is taken to be a Category.
                    catFilter.options[0] as Category
                } else {
                    null
                }
            }
            ListMode.STRING_SEARCH ->  {
                // not applicable for search result
                null
            }
            ListMode.SINGLE_CATEGORY -> {
                currentCategory
            }
        }
    }

    fun getDefaultDateForNewTask(): TDate {
        return when (listMode) {
            ListMode.FILTERED_LIST -> {
                filters.defaultDateForNewTask
            }
            ListMode.STRING_SEARCH, ListMode.SINGLE_CATEGORY -> {
                TDate.today
            }
        }
    }

    val firstDueDate: TDate? get() {
        // Looks at all tasks, not only the selection, and is null when no task has a due date.
        return allTasks.mapNotNull { it.dueDate }.minOrNull()
    }

    val lastDueDate: TDate? get() {
        return allTasks.mapNotNull { it.dueDate }.maxOrNull()
    }
}
