/*
 * Shows and edits one task from the task list in MainActivity's appState. The task is either the
 * currently selected one or a fresh Task when currentItemPos is -1. onCreateView copies the task's
 * fields into the bound widgets and wires the date, time, status, delete, cancel and save
 * handlers, which share the edited status through a local variable. The Task object is only
 * changed when Save passes its checks. Save and Delete then call writeTasks on the activity and
 * pop the back stack, while setStatusWidgets and highlightSearchString only restyle widgets.
 */
package com.obvavia.toodoo

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.obvavia.toodoo.data.ListMode
import com.obvavia.toodoo.data.SearchCrit
import com.obvavia.toodoo.databinding.FragmentDetailBinding
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.convertCalndrForDisplay
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task

class FragmentDetail : Fragment() {


    /**
     * Sets the status text, button label, background color and strike-through of the name field
     * for the given status. The flag is cleared with and(inv()) or set with or(), so any other
     * paint flags already on the name field are kept.
     */
    private fun setStatusWidgets(binding: FragmentDetailBinding, status: CompletionStatus, detail: FragmentDetail) {
        binding.editTextStatus.setText(status.name)
        binding.buttonStatus.text = when (status) {
            CompletionStatus.OPEN -> "Set status to done"
            CompletionStatus.DONE -> "Reset status to open"
        }
        val backgroundColor = when (status) {
            CompletionStatus.OPEN -> ContextCompat.getColor(detail.requireContext(), R.color.taskDetailOpen)
            CompletionStatus.DONE -> ContextCompat.getColor(detail.requireContext(), R.color.taskDetailDone)
        }
        binding.root.setBackgroundColor(backgroundColor)
        binding.editTextTaskName.paintFlags =
            when (status) {
                CompletionStatus.OPEN -> binding.editTextTaskName.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
                CompletionStatus.DONE -> binding.editTextTaskName.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            }
    }

    /*
      highlights all occurrences of the search string in the given text view
    */
    private fun highlightSearchString(textView: TextView,
                                      searchCrit: SearchCrit) {
        val sstring = searchCrit.sstring
        val stringLen = sstring.length
        val caseSensitive = searchCrit.caseSensitive
        val sstext = textView.text.toString()
        var fromIdx = 0
        // indexOf takes an ignoreCase flag, so caseSensitive is negated here and at the later
        // search.
        var startIdx = sstext.indexOf(sstring, fromIdx, caseSensitive.not())
        // The text is only replaced when there is at least one match, so a view without matches
        // keeps its plain text.
        if (startIdx > -1) {
            val spans = SpannableString(sstext)
            while (startIdx > -1) {
                spans.setSpan(BackgroundColorSpan(-0x3c3c0c),
                    startIdx,
                    startIdx + stringLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Advancing by one instead of by stringLen also marks overlapping matches:
                // searching "aa" in "aaaa" sets spans 0..2, 1..3 and 2..4.
                fromIdx = startIdx + 1
                startIdx = sstext.indexOf(sstring, fromIdx, caseSensitive.not())
            }
            textView.setText(spans, TextView.BufferType.SPANNABLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i("DEBUG", "FragmentDetail.onCreateView")
        val binding = FragmentDetailBinding.inflate(inflater, container, false)
        val mainActivity = activity as MainActivity
        val appState = mainActivity.appState
        val taskList = appState.tasks
        val isNewTask = taskList.currentItemPos == -1        /* currentItemPos -1: no task selected, so a new task is created */

        // A new task is not in taskList yet; it is only added by addTask when Save succeeds.
        val task = if (isNewTask) {
            val loTask = Task()
            loTask.name = ""
            // A new task gets the category from getSingleCategoryIfExisting, or the first category
            // when that returns null.
            loTask.category = taskList.getSingleCategoryIfExisting() ?: appState.categories.itemAtPosition(0)
            loTask.dueDate = taskList.getDefaultDateForNewTask()
            loTask
        } else {
            taskList.currentTask
        }

        binding.editTextTaskName.setText(task.name)
        if (isNewTask) {
            // The name field takes focus before showSoftInput is called, so the keyboard opens on
            // that field. When context is null, imm is null and no keyboard is requested.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            binding.editTextTaskName.requestFocus()
            imm?.showSoftInput(binding.editTextTaskName, InputMethodManager.SHOW_IMPLICIT)
        }
        // Puts the cursor after the last character of the name.
        binding.editTextTaskName.setSelection(binding.editTextTaskName.text.length)

        binding.editTextDesc.setText(task.desc)

        // Highlighting has to follow the setText calls above, because setText replaces the text
        // together with any spans on it.
        if (taskList.listMode == ListMode.STRING_SEARCH) {
            val searchCriteria = taskList.searchCrit
            if (searchCriteria.scopeOption.searchName) {
                highlightSearchString(binding.editTextTaskName, searchCriteria)
            }
            if (searchCriteria.scopeOption.searchDesc) {
                highlightSearchString(binding.editTextDesc, searchCriteria)
            }
        }

        /* Populate Category Spinner with values */

        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, appState.categories.getAllCategoryNames())
        binding.catSpinner.adapter = adapter
        // Selects the spinner entry whose text equals the task's category name.
        binding.catSpinner.setSelection(adapter.getPosition(task.category.name))

        /* Display due date if provided */

        binding.editDueDate.setText( task.dueDate?.toStorageRep() ?: "")
        binding.editDueTime.setText( task.dueTime?.toStorageRep() ?: "")

        // Define a DatePickerDialog.OnDateSetListener Object to be executed when a Date is selected in the Date Dialog (see below)
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            /* month numbers from dlg have range [0..11]; we transform the range to the more natural range [1..12]  */
            val tDate = TDate(year.toShort(), (month + 1).toByte(), dayOfMonth.toByte())
            // The listener adds 1 to the 0-based month: picking March gives month 2, which is
            // stored as 3.
            binding.editDueDate.setText( tDate.toStorageRep() )
        }

        binding.editDueDate.setOnClickListener {
            // The field is trimmed before parsing, and unparsable or empty text falls back to
            // getDefaultDateForNewTask. The month is converted back to 0-based for the dialog, so
            // a stored 3 opens March.
            val initialDate = TDate.fromStorageRep(binding.editDueDate.text.toString().trim()) ?: taskList.getDefaultDateForNewTask()
            val dialog = DatePickerDialog(
                mainActivity,
                dateSetListener,
                initialDate.year.toInt(),
                initialDate.month - 1,
                initialDate.day.toInt())
            // Deleting the date also clears the time, so the time field never keeps a value
            // without a date.
            dialog.setButton(
                DatePickerDialog.BUTTON_NEUTRAL, "Delete Date"
            ) { _, _ ->
                binding.editDueDate.setText("")
                binding.editDueTime.setText("")
            }
            dialog.show()
        }

                // Define a TimePickerDialog.OnTimeSetListener Object
        // to be executed when a Time is selected in the Time Dialog (see below)
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            val tTime = TTime(hour.toByte(), minute.toByte())
            binding.editDueTime.setText( tTime.toStorageRep() )
        }

        binding.editDueTime.setOnClickListener {
            // The time dialog only opens once a date is present; otherwise the click does nothing.
            if (binding.editDueDate.text.toString().isNotEmpty()) {
                val initialTime = TTime.fromStorageRep(binding.editDueTime.text.toString()) ?: TTime.nextFullHour
                // Starts at the stored time, or at TTime.nextFullHour when the field is empty or
                // unparsable; the final argument true selects 24-hour display.
                val dialog = TimePickerDialog(
                    mainActivity,
                    timeSetListener,
                    initialTime.hour.toInt(),
                    initialTime.minute.toInt(),
                    true)
                dialog.setButton(
                    TimePickerDialog.BUTTON_NEUTRAL, "Delete Time"
                ) { _, _ ->
                    binding.editDueTime.setText("")
                }
                dialog.show()
            }
        }

        val prioRadioButton = when (task.priority) {
            Prio.LOW    -> binding.prioLow
            Prio.MEDIUM -> binding.prioMedium
            Prio.HIGH   -> binding.prioHigh
        }
        binding.prio.check(prioRadioButton.id)

        // statusTmp holds the status being edited and is shared by the status, delete and save
        // handlers. It is written to task.status only on a successful save, so Cancel discards a
        // toggle.
        var statusTmp = task.status
        setStatusWidgets(binding, statusTmp, this)

        // Each press flips OPEN and DONE and restyles the widgets; the task itself stays
        // unchanged.
        binding.buttonStatus.setOnClickListener { view: View? ->
            statusTmp = when (statusTmp) {
                CompletionStatus.OPEN -> CompletionStatus.DONE
                CompletionStatus.DONE -> CompletionStatus.OPEN
            }
            setStatusWidgets(binding, statusTmp, this)
        }

        binding.createDate.text = "created: ${convertCalndrForDisplay(task.createDate)}"
        binding.modifiedDate.text = "last modified: ${convertCalndrForDisplay(task.lastModifiedDate)}"

        /* color DELETE button gray if this is a new task that doesn't exist in persistant / internal database */
        if (isNewTask) {
            // A new task gets no delete listener, only the inactive text color, so pressing Delete
            // does nothing.
            context?.let {
                binding.buttonDelete.setTextColor(ContextCompat.getColor(it, R.color.textButtonInactive))
            }
        } else {
            // Deletion checks statusTmp, the unsaved status, so toggling to DONE allows deletion
            // without saving first.
            binding.buttonDelete.setOnClickListener { view: View? ->
                if (statusTmp == CompletionStatus.OPEN) {
                    Toast.makeText(context, "task can only be deleted if status is DONE",
                        Toast.LENGTH_LONG).show()
                } else {
                    val evtlTaskName = binding.editTextTaskName.text.toString().trim()
                    // The toast uses the edited name when it is not blank, else the stored name.
                    val taskName = if (evtlTaskName.isNotBlank()) evtlTaskName else task.name
                    // The item is removed from the list before writeTasks, so the written data no
                    // longer contains the task.
                    taskList.removeCurrentItem()
                    mainActivity.writeTasks()
                    Toast.makeText(context, "task $taskName deleted", Toast.LENGTH_LONG).show()
                    mainActivity.supportFragmentManager.popBackStack()   // Fragment -> FragmentDetail wurde beendet: zurueck zum Master- list-Fragment
                }
            }
        }

        // Leaves without touching the task, because edits only reach the Task object in the save
        // handler.
        binding.buttonCancel.setOnClickListener {
            // Fragment -> FragmentDetail wurde beendet: zurueck zum Master- list-Fragment
            mainActivity.supportFragmentManager.popBackStack()
        }

        binding.buttonSave.setOnClickListener { view: View? ->
            val taskName = binding.editTextTaskName.text.toString().trim()
            // Checks run in order: blank name, then duplicate name. The duplicate check is skipped
            // for an existing task whose name is unchanged, so a task never collides with itself.
            // Both errors keep the fragment open.
            when {
                taskName.isBlank() -> {
                    Toast.makeText(context, "error: task name must not be blank", Toast.LENGTH_LONG).show()
                }
                (isNewTask || task.name != taskName) && taskList.tasksWithNameExisting(taskName) -> {
                    Toast.makeText(
                        context,
                        "error: another task with name $taskName already existing",
                        Toast.LENGTH_LONG).show()
                }
                else -> {
                    val newTaskDesc = binding.editTextDesc.text.toString()
                    val taskCatName = binding.catSpinner.selectedItem as String
                    val taskCategory = appState.categories.categoryForName(taskCatName)
                    val dateStr = binding.editDueDate.text.toString()
                    val newTaskDate = if (dateStr.isNotEmpty()) TDate.fromStorageRep(dateStr) else null
                    val timeStr = binding.editDueTime.text.toString()
                    val newTaskTime = if (timeStr.isNotEmpty()) TTime.fromStorageRep(timeStr) else null

                    // With no radio button checked, the priority falls back to LOW.
                    val newPrio = when (binding.prio.checkedRadioButtonId) {
                        binding.prioLow.id ->  Prio.LOW
                        binding.prioMedium.id ->  Prio.MEDIUM
                        binding.prioHigh.id ->  Prio.HIGH
                        else -> Prio.LOW
                    }

                    // Every edited field is compared with the task. When all match, nothing is
                    // written, but the fragment still closes.
                    if (taskName == task.name
                        && newTaskDesc == task.desc
                        && taskCategory == task.category
                        && newTaskDate == task.dueDate
                        && newTaskTime == task.dueTime
                        && newPrio == task.priority
                        && statusTmp == task.status) {
                        Toast.makeText(context, "no changes, nothing saved", Toast.LENGTH_LONG).show()
                    } else {
                        task.name = taskName
                        task.desc = binding.editTextDesc.text.toString()
                        task.category = taskCategory
                        task.dueDate = newTaskDate
                        task.dueTime = newTaskTime
                        task.priority = newPrio
                        task.status = statusTmp
                        // A new task is appended to the list, while an existing one was edited in
                        // place, so the list is only notified through onTaskChanged.
                        if (isNewTask) {
                            taskList.addTask(task)
                        } else {
                            taskList.onTaskChanged()
                        }
                        mainActivity.writeTasks()
                        val feedbackStr = if (isNewTask) "task \"${task.name}\" created" else "changes for task \"${task.name}\" saved"
                        Toast.makeText(context, feedbackStr, Toast.LENGTH_LONG).show()
                    }

                // Reached after either the no-change toast or a save; the blank-name and
                // duplicate-name branches return without leaving.
                mainActivity.supportFragmentManager.popBackStack()    // zurueck zum Master- list-Fragment
            }
          }
        }

        return binding.root
    }

}
