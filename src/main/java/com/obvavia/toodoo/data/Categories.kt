/*
 * Keeps the app's categories in a list sorted by Category's natural order, hands out increasing
 * ids, and tracks a current position (-1 for none) used by rename, remove and move.
 * setCategoriesFromStorage resets the id counter to the highest loaded id so new categories get
 * ids above it. Lookups by id or name throw when nothing matches.
 */
package com.obvavia.toodoo.data

import com.obvavia.toodoo.model.Category

class Categories {

  /**
   * Holds the last id issued, not the next one.
   */
  private var nextId = 0
  private val catList: MutableList<Category> = mutableListOf()
  var currentCatPos = -1

  /**
   * Pre-increment, so while no category is stored the first new id is 1.
   */
  private fun incrementNextId() = ++nextId

  /**
   * Only builds the category without storing it, yet the id is used up either way.
   */
  fun createNewCategory(name: String): Category = Category(incrementNextId(), name)

  fun categoryForId(id: Int): Category {
    for (cat in catList) {
      if (cat.id == id) return cat
    }
    throw Exception("category with id $id not existing")
  }

  fun categoryForName(name: String): Category {
    for (cat in catList) {
      if (cat.name == name) return cat
    }
    throw Exception("category with name $name not existing")

  }

  /**
   * Case-insensitive, unlike categoryForName: with "Work" stored, containsName("work") is true but
   * categoryForName("work") throws.
   */
  fun containsName(name: String): Boolean = catList.find { it.name.equals(name, ignoreCase = true) } != null

  val countItems get() = catList.size

  fun itemAtPosition(pos: Int): Category = catList[pos]
  val currentItem get() = catList[currentCatPos]
  fun removeCurrentItem() {
    catList.removeAt(currentCatPos)
  }

  fun addCategoryWithName(name: String) {
    catList.add(createNewCategory(name))
    sortCategories()
  }

  fun renameCurrentItem(name: String) {
    val cat = catList[currentCatPos]
    cat.name = name
    sortCategories()
    // the renamed category may move, so the position follows it
    currentCatPos = catList.indexOf(cat)
  }

  private fun sortCategories() {
    catList.sort()
  }

  fun setCategoriesFromStorage(categories: List<Category>) {
    catList.clear()
    catList.addAll(categories)
    sortCategories()
    // Loaded ids 2, 5, 3 give nextId 5, so the next new category gets 6; an empty list gives 0 and
    // then 1.
    nextId = catList.map { it.id }.maxOrNull() ?: 0
  }

  // moves the current position, wrapping around at both ends
  fun moveCategory(direction: FilterDirection) {
    currentCatPos = when (direction) {
      // With 3 items, FORWARD from position 2 goes to 0, and BACKWARD from 0 goes to 2.
      FilterDirection.FORWARD -> if (currentCatPos >= countItems - 1) 0 else currentCatPos + 1
      FilterDirection.BACKWARD -> ((if (currentCatPos <= 0) countItems else currentCatPos) -1)
    }
  }

  val iterator: Iterator<Category>
    get() = catList.iterator()

  fun getAllCategoryNames() = catList.map { it.name }
}
