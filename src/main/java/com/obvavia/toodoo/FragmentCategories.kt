/*
 * Screen that lists categories and lets the user create, rename and delete them or jump to one
 * category's tasks. The header shows the category count, and the list uses CategoriesAdapter over
 * the activity's appState. The options menu opens the create dialog, and the row context menu acts
 * on categories.currentItem, which the adapter sets when the menu opens. Every change edits
 * appState.categories in memory, refreshes the adapter with notifyDataSetChanged, and then saves
 * through act.writeCategories.
 */
package com.obvavia.toodoo

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

import com.obvavia.toodoo.data.ListMode
import com.obvavia.toodoo.databinding.DialogCatBinding
import com.obvavia.toodoo.databinding.FragmentCategoriesBinding

import java.util.Locale

class FragmentCategories : Fragment() {

    /**
     * Set in onCreateView; every handler and statusText depend on it being initialized first.
     */
    private lateinit var act: MainActivity
    private lateinit var binding: FragmentCategoriesBinding

    override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View {
        Log.i("DEBUG", "FragmentCategories.onCreateView")
        binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        // Throws ClassCastException if the host is not a MainActivity.
        act = activity as MainActivity
        // Must come after act is assigned, because statusText reads act.appState.
        binding.categoriesOverview.text = statusText()

        val catList = binding.catList
        catList.addItemDecoration(DividerItemDecoration(act, DividerItemDecoration.VERTICAL))
        val adapter = CategoriesAdapter(act.appState)
        catList.adapter = adapter
        // A long press on a row then reaches onCreateContextMenu below.
        registerForContextMenu(catList)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_cat, menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.new_cat) {
            createDialogForCatCreate()
            true
        } else super.onOptionsItemSelected(item)
    }


    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = act.menuInflater
        inflater.inflate(R.menu.menu_cat_ctxt, menu)
        // now adjust menu entries
        val tasks = act.appState.tasks

        // Exactly one of the two entries is hidden. If the category has tasks it cannot be
        // deleted, so Delete goes; if it has none, there is nothing to display, so Display tasks
        // goes.
        if (tasks.tasksExistingForCategory(act.appState.categories.currentItem)) {
            menu.findItem(R.id.deleteCategory).isVisible = false
        } else {
            menu.findItem(R.id.displayTasks).isVisible = false
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {

        // Each handled id returns true; any other id falls through to the superclass.
        when (item.itemId) {
            R.id.changeCatName -> {
                createDialogForCatReName()
            }
            R.id.deleteCategory -> {
                deleteCat()
            }
            R.id.displayTasks -> {
                displayTasks()
            }
            R.id.createCategory -> {
                createDialogForCatCreate()
            }
            else -> return super.onContextItemSelected(item)
        }
        return true
    }


    private fun createDialogForCatReName() {
        // called from context menu
        var manager: InputMethodManager? = null
        val name = act.appState.categories.currentItem.name
        val dialogBinding = DialogCatBinding.inflate(layoutInflater)
        // The empty button listeners only make the buttons exist, so getButton can return them
        // after show().
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            .setMessage("Rename:")
            .setView(dialogBinding.root)
            .setPositiveButton("Save") { _: DialogInterface, _: Int -> }
            .setNegativeButton("Cancel") { _: DialogInterface, _: Int -> }
        val dialog = builder.create()
        manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        dialog.show()
        dialogBinding.editTextCatName.requestFocus()
        manager?.showSoftInput(dialogBinding.editTextCatName, InputMethodManager.SHOW_IMPLICIT)
        // listeners are replaced after show() so the dialog stays open on invalid input
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Trimmed first, so " Work " is stored and compared as "Work".
            val newName = dialogBinding.editTextCatName.text.trim().toString()
            if (newName.isBlank()) {
                dialogBinding.catMessage.text = "Name must not be blank!"
            } else if (newName == name) {
                manager?.hideSoftInputFromWindow(dialogBinding.root.windowToken, 0)
                dialog.dismiss()
            } else if ((act.appState.categories.containsName(newName))
                && (newName.lowercase(Locale.ROOT) != name.lowercase(Locale.ROOT))) {
                dialogBinding.catMessage.text = "Category with this name already existing!"
            } else {
                act.appState.categories.renameCurrentItem(newName)
                // Renaming does not change the count, so the header text is not updated here.
                binding.catList.adapter?.notifyDataSetChanged()
                manager?.hideSoftInputFromWindow(dialogBinding.root.windowToken, 0)
                dialog.dismiss()
                act.writeCategories()
            }
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            manager?.hideSoftInputFromWindow(dialogBinding.root.windowToken, 0)
            dialog.dismiss()
        }
        // Pre-filled after show(); the selection at the text length puts the cursor after the last
        // character.
        dialogBinding.editTextCatName.setText(name)
        dialogBinding.editTextCatName.setSelection(dialogBinding.editTextCatName.text.length)
    }

    private fun createDialogForCatCreate() {
        var manager: InputMethodManager? = null
        val dialogBinding = DialogCatBinding.inflate(layoutInflater)
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            .setMessage("New category name:")
            .setView(dialogBinding.root)
            .setPositiveButton("Save") { _: DialogInterface, _: Int -> }
            .setNegativeButton("Cancel") { _: DialogInterface, _: Int -> }
        val dialog = builder.create()
        manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        dialog.show()
        dialogBinding.editTextCatName.requestFocus()
        manager?.showSoftInput(dialogBinding.editTextCatName, InputMethodManager.SHOW_IMPLICIT)
        // Unlike rename, any name that containsName reports blocks creation, and the dialog stays
        // open with the message.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val newName = dialogBinding.editTextCatName.text.trim().toString()
            if (newName.isBlank()) {
                dialogBinding.catMessage.text = "Name must not be blank!"
            } else if (act.appState.categories.containsName(newName)) {
                dialogBinding.catMessage.text = "Category with this name already existing!"
            } else {
                act.appState.categories.addCategoryWithName(newName)
                binding.catList.adapter?.notifyDataSetChanged()
                // The count has changed, so the header is rebuilt, for example from "1 category"
                // to "2 categories".
                binding.categoriesOverview.text = statusText()
                manager?.hideSoftInputFromWindow(dialogBinding.root.windowToken, 0)
                dialog.dismiss()
                act.writeCategories()
            }
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            manager?.hideSoftInputFromWindow(dialogBinding.root.windowToken, 0)
            dialog.dismiss()
        }
    }

    /**
     * Deletion happens only when no task belongs to the category and the task filters do not use
     * it. Either guard shows an OK-only dialog and changes nothing. The task check is repeated
     * even though the context menu hides Delete in that case.
     */
    private fun deleteCat() {
        val category = act.appState.categories.currentItem
        val name = category.name
        if (act.appState.tasks.tasksExistingForCategory(category)) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                .setMessage("Category $name cannot be deleted, still has tasks")
                .setPositiveButton("OK") { _: DialogInterface, _: Int -> }
            builder.create().show()
        } else {
            if (act.appState.tasks.filters.useCategory(category)) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                    .setMessage("Category $name cannot be deleted, used as filter")
                    .setPositiveButton("OK") { _: DialogInterface, _: Int -> }
                builder.create().show()
            } else {
                act.appState.categories.removeCurrentItem()
                binding.catList.adapter?.notifyDataSetChanged()
                Toast.makeText(context, "category $name deleted", Toast.LENGTH_LONG).show()
                binding.categoriesOverview.text = statusText()
                act.writeCategories()
            }
        }
    }

    private fun displayTasks() {
        // Read before the back stack is popped, while categories.currentItem still refers to the
        // row that was pressed.
        val currentCategory = act.appState.categories.currentItem
        act.supportFragmentManager.popBackStackImmediate()
        // The list mode and category are set before showTaskListSecondLevel is called.
        act.appState.tasks.listModePending = ListMode.SINGLE_CATEGORY
        act.appState.tasks.currentCategory = currentCategory
        act.showTaskListSecondLevel()
    }

    private fun statusText(): String {
        val numberOfCategories = act.appState.categories.countItems
        // Gives "1 category" for one and "N categories" otherwise, for example "0 categories" or
        // "3 categories".
        return if (numberOfCategories == 1) {
            "1 category"
        } else {
            "$numberOfCategories categories"
        }
    }
}
