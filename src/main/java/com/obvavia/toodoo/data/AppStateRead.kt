/*
 * Reads the app's XML data from input streams into an AppState, with one reader each for
 * categories, tasks, filters and sort criteria, one for a combined export, and one for a foreign
 * task list format. Each public entry point builds a pull parser and hands it to a private reader.
 * The reader walks events until the closing tag of its section or the end of the document, and
 * returns plain lists or a Filters object. The entry point then links tasks and filter options to
 * real Category objects before storing them. The combined and foreign readers check everything
 * first and change AppState only at the end, so a failed import throws without altering stored
 * data.
 */
package com.obvavia.toodoo.data

import android.util.Log
import com.obvavia.toodoo.model.Category
import com.obvavia.toodoo.model.CompletionStatus
import com.obvavia.toodoo.model.Prio
import com.obvavia.toodoo.model.TDate
import com.obvavia.toodoo.model.TTime
import com.obvavia.toodoo.model.Task
import com.obvavia.toodoo.model.convertStringFromXMLToDate
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Passing null as the encoding lets the parser detect it from the XML declaration or fall back to
 * its own default.
 */
fun AppState.readCategoriesFromStream(inputStream: InputStream) {
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(inputStream,null)
    val categories = readCategoriesFromParser(parser)
    this.categories.setCategoriesFromStorage(categories)
}

/**
 * Starts at whatever event the parser is on, so the same loop works from the document start or
 * from a categories tag already reached by moveParserToTag. It stops at the closing categories
 * tag, so following sections stay unread for the next reader. Only category start tags matter;
 * other tags and text are skipped.
 */
private fun readCategoriesFromParser(parser: XmlPullParser): List<Category> {
    val categories:MutableList<Category> = mutableListOf()

    var eventType = parser.eventType
    var numberOfReadCategories = 0
    while (!(eventType == XmlPullParser.END_TAG
                && parser.name == "categories")
        && eventType != XmlPullParser.END_DOCUMENT) {

        if (eventType == XmlPullParser.START_TAG
            && parser.name == "category"
        ) {
            // A missing id attribute makes getAttributeValue return null and the conversion throw,
            // and a non-numeric id throws NumberFormatException, so one bad category aborts the
            // whole read.
            val id = parser.getAttributeValue(null, "id")
                .toInt()
            // Unlike id, a missing name is not checked here and is passed on as null.
            val catName = parser.getAttributeValue(null, "name")
            val cat = Category(id, catName)
            categories.add(cat)
            numberOfReadCategories++
        }
        eventType = parser.next()
    }
    Log.i("DEBUG", "$numberOfReadCategories categories read from xml")
    return categories
}

/**
 * Each task's category is looked up by id among the categories this AppState already holds.
 * Categories should therefore be read before tasks, or the ids may not match.
 */
fun AppState.readTasksFromStream(inputStream: InputStream) {
    Log.i("DEBUG", "readTasksFromStream start")
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(inputStream,null)

    val tasks = readTasksFromParser(parser)
    for (task in tasks) {
        // The parsed task carries only a placeholder Category holding the stored id with an empty
        // name; this swaps in the held object for that id.
        task.category = categories.categoryForId(task.category.id)
    }
    this.tasks.setTasksFromStorage(tasks)
    this.tasks.refreshSelectedTasks()
    Log.i("DEBUG", "readTasksFromStream end")
}

/**
 * Task fields come from attributes on the task start tag. The description comes from text inside a
 * nested desc element. currentTask is replaced at each task start and added to the list only at
 * its end tag, so a task with no end tag before the tasks end is dropped.
 */
private fun readTasksFromParser(parser: XmlPullParser): List<Task> {
    val tasks: MutableList<Task> = mutableListOf()

    var currentTask = Task()
    var inDesc = false
    var eventType = parser.eventType
    var taskCount = 0
    while (!(eventType == XmlPullParser.END_TAG && parser.name == "tasks") && eventType != XmlPullParser.END_DOCUMENT) {
        when (eventType) {
            XmlPullParser.START_TAG -> {
                if (parser.name == "task") {
                    currentTask = Task()

                    val id = parser.getAttributeValue(null, "id").toInt()
                    currentTask.id = id

                    val name = parser.getAttributeValue(null, "name")
                    currentTask.name = name

                    val prio = parser.getAttributeValue(null, "prio").toInt()
                    currentTask.priority = Prio.fromNumber(prio)

                    // Status is stored as one symbol and only the first character is used, so an
                    // empty comp value throws on index 0 while extra characters are ignored.
                    val status = parser.getAttributeValue(null, "comp").toCharArray()
                    currentTask.status = CompletionStatus.fromSymbol(status[0])

                    val dueDate = parser.getAttributeValue(null, "ddate")
                    // An absent ddate attribute gives null here, so the task has no due date; the
                    // same holds for dtime below.
                    currentTask.dueDate = dueDate?.let{ TDate.fromStorageRep(dueDate) }


                    val dueTime = parser.getAttributeValue(null, "dtime")
                    currentTask.dueTime = dueTime?.let{ TTime.fromStorageRep(dueTime) }

                    val cDateTry = parser.getAttributeValue(null, "cdate")
                    // If the date string is missing or cannot be converted, the create date keeps
                    // whatever value a new Task() gave it; mdate is handled the same way.
                    val cDate = convertStringFromXMLToDate(cDateTry)
                    if (cDate != null) {
                        currentTask.createDate.time = cDate
                    }
                    val mDateTry = parser.getAttributeValue(null, "mdate")
                    val mDate = convertStringFromXMLToDate(mDateTry)
                    if (mDate != null) {
                        currentTask.lastModifiedDate.time = mDate
                    }

                    val catId = parser.getAttributeValue(null, "cat").toInt()
                    // The empty name marks this as a placeholder; callers replace it by matching
                    // the id against real categories.
                    currentTask.category = Category(catId, "")
                }
                else if (parser.name == "desc") {
                    inDesc = true
                }
            }
            XmlPullParser.END_TAG -> {
                if (parser.name == "task") {
                    tasks.add(currentTask)
                    Log.i("DEBUG", "task read from stream: " + currentTask.displayInLog())
                    val desc = currentTask.desc
                    if (desc.isNotEmpty()) {
                        Log.i("DEBUG", "task desc: " + desc)
                    }
                    taskCount++
                }
                else if (parser.name == "desc") {
                    inDesc = false
                }
            }
            XmlPullParser.TEXT -> {
                // Text is taken only between desc tags; whitespace text between other tags is
                // ignored because inDesc is false there.
                if (inDesc) {
                    val descText = parser.text
                    currentTask.desc = descText
                }
            }
        }

        eventType = parser.next()
    }
    Log.i("DEBUG", "$taskCount tasks read from xml")
    return tasks
}

/**
 * Category filter options come back from the parser with id 0 and only a name. They are replaced
 * here by looking each name up among the held categories, so the categories must already be
 * loaded.
 */
fun AppState.readFiltersFromStream(inputStream: InputStream) {
    Log.i("DEBUG", "readFiltersFromStream start")
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(inputStream,null)

    val filters = readFiltersFromParser(parser)

    val catFilt = filters.catFilter
    if (catFilt is MultipleFilterM<Category>) {
        val catFilterWithRealCategories = MultipleFilterM(catFilt.options.map{ opt ->
            this.categories.categoryForName(opt.name)})
        filters.catFilter = catFilterWithRealCategories
    }

    this.tasks.filters = filters
    this.tasks.refreshSelectedTasks()

    Log.i("DEBUG", "readFiltersFromStream end")
}

/**
 * A filter start tag sets crit and type, its option children collect one name (single) or several
 * (mult), and its end tag turns them into the filter for that criterion. crit, type and
 * singleFilterOption carry over between filters, and only optionNames is cleared. An unknown crit
 * is skipped. Any type other than the expected one gives FilterAll for that criterion.
 */
private fun readFiltersFromParser(parser: XmlPullParser): Filters {
    val optionNames = mutableListOf<String>()

    val filters = Filters()

    var crit = ""
    var type = ""
    var singleFilterOption = ""

    var eventType = parser.eventType
    while (!(eventType == XmlPullParser.END_TAG && parser.name == "filters") && eventType != XmlPullParser.END_DOCUMENT) {
        when (eventType) {
            XmlPullParser.START_TAG -> {
                if (parser.name == "filter") {
                    crit = parser.getAttributeValue(null, "crit")
                    type = parser.getAttributeValue(null, "type")
                }
                else if (parser.name == "option") {
                    val optionName = parser.getAttributeValue(null, "name")
                    if (type == "single") {
                        // For a single filter only the last option is kept; with two options, the
                        // second wins.
                        singleFilterOption = optionName
                    }
                    else if (type == "mult") {
                        optionNames.add(optionName)
                    }
                }
            }
            XmlPullParser.END_TAG -> {
                if (parser.name == "filter") {
                    when(crit) {
                        "Priority" -> {
                            filters.prioFilter =
                                    if (type == "mult") {
                                        // Prio.valueOf needs the exact enum constant name, so an
                                        // unknown option name throws IllegalArgumentException and
                                        // stops the read.
                                        MultipleFilterM(optionNames.map{Prio.valueOf(it)})
                                    }
                                    else FilterAll
                        }
                        "Category" -> {
                            filters.catFilter =
                                if (type == "mult") {
                                    // Id 0 is a placeholder; the callers resolve these options to
                                    // real categories by name, not by id.
                                    MultipleFilterM(optionNames.map{Category(0,it)})
                                }
                                else FilterAll
                        }
                        "Completed" -> {
                            filters.completionFilter =
                                if (type == "single") {
                                    SingleOptionFilter(CompletionStatus.valueOf(singleFilterOption))
                                }
                                else FilterAll
                        }
                        "DueDate" -> {
                            filters.dueDateFilter =
                                if (type == "single") {
                                    SingleOptionFilter(DateFilter.valueOf(singleFilterOption))
                                }
                                else FilterAll
                        }
                        else ->
                            Unit
                    }
                    // Clearing here keeps options of one mult filter from leaking into the next
                    // one.
                    optionNames.clear()
                }
            }
        }

        eventType = parser.next()
    }

    Log.i("DEBUG", "filters read from xml")
    return filters
}

fun AppState.readSortCritFromStream(inputStream: InputStream) {
    Log.i("DEBUG", "readSortCritFromStream start")
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(inputStream,null)

    val sortCriteria = readSortCritFromParser(parser)

    this.tasks.setSortOrder(sortCriteria)
    Log.i("DEBUG", "readSortCritFromStream end")
}

/**
 * Criteria are returned in document order. The order attribute only confirms that this order runs
 * 1, 2, 3 and so on without gaps.
 */
private fun readSortCritFromParser(parser: XmlPullParser): List<SortCrit> {
    var previousOrder = 0
    val sortCriteria = mutableListOf<SortCrit>()

    var eventType = parser.eventType
    while (!(eventType == XmlPullParser.END_TAG
                && parser.name == "sorts")
        && eventType != XmlPullParser.END_DOCUMENT) {

        if (eventType == XmlPullParser.START_TAG
            && parser.name == "sort"
        ) {
            val order = parser.getAttributeValue(null,"order").toInt()
            // For example, orders 1, 2, 3 pass, but 1, 3 throws "3 following 1", and a first sort
            // with order 0 or 2 throws because it must be 1.
            if (order != previousOrder + 1) {
                throw Exception("import failed. sort order not consistent, $order following $previousOrder")
            }
            previousOrder = order
            val crit = parser.getAttributeValue(null, "crit")
            // SortCrit.valueOf throws on any name that is not an exact constant name.
            sortCriteria.add(SortCrit.valueOf(crit))
        }
        eventType = parser.next()
    }
    Log.i("DEBUG", "sort criteria read from xml")
    return sortCriteria
}

/**
 * The sections are found in the fixed order categories, tasks, filters, sorts. moveParserToTag
 * only scans forward, so the stream must contain them in that order. Each section is validated
 * against the categories read from this same stream, not against those already held.
 */
fun AppState.readAllDataFromStream(inputStream: InputStream) {
    Log.i("DEBUG", "readAllDataFromStream start")
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(inputStream,null)

    moveParserToTag(parser, "categories")
    val categories = readCategoriesFromParser(parser)
    if (categories.isEmpty()) {
        throw Exception("import failed. 0 categories in input")
    }
    moveParserToTag(parser, "tasks")
    val tasks = readTasksFromParser(parser)
    for (task in tasks) {
        // Ids are matched only against categories from this stream; a task whose category id is
        // absent aborts the import and names the task.
        val truecat = categories.firstOrNull{ x -> x.id == task.category.id }
        if (truecat == null) {
            throw Exception("import failed. task ${task.name} - no category with id ${task.category.id} found")
        }
        task.category = truecat
    }

    moveParserToTag(parser, "filters")
    val filters = readFiltersFromParser(parser)
    val catFilt = filters.catFilter
    if (catFilt is MultipleFilterM<Category>) {
        // Unlike readFiltersFromStream, every filter option name must match a category in this
        // stream, or the import fails.
        val catFilterWithRealCategories = MultipleFilterM(catFilt.options.map{ opt ->
            val catWithRealId = categories.firstOrNull{ cat -> cat.name == opt.name }
            if (catWithRealId == null) {
                throw Exception("import failed. for category filter, category with name ${opt.name} not found")
            }
            catWithRealId
        })
        filters.catFilter = catFilterWithRealCategories
    }

    moveParserToTag(parser, "sorts")
    val sortCriteria = readSortCritFromParser(parser)
    // Only the count is checked against the default order: duplicates or a missing criterion go
    // through as long as the total matches.
    if (sortCriteria.size != SortCrit.defaultSortOrder.size) {
        throw Exception("import failed. sort criteria in input inconsistent,\n" +
            "${sortCriteria.size} sort criteria found, " +
            "${SortCrit.defaultSortOrder.size} sort criteria expected")
    }

    // should be no exceptions below!
    this.categories.setCategoriesFromStorage(categories)
    // Tasks are stored after categories, and filters before refreshSelectedTasks, so the refresh
    // runs with the new tasks and filters in place.
    this.tasks.setTasksFromStorage(tasks)
    this.tasks.filters = filters
    this.tasks.refreshSelectedTasks()
    this.tasks.setSortOrder(sortCriteria)
    Log.i("DEBUG", "readAllDataFromStream end")
}

/**
 * Leaves the parser on the matching start tag, so the following reader starts there. If the parser
 * is already on that tag it does not advance. If the tag is never found before the end of the
 * document, it throws.
 */
private fun moveParserToTag(parser: XmlPullParser, tag: String) {
    var eventType = parser.eventType
    while (!(eventType == XmlPullParser.START_TAG
                && parser.name == tag) &&
        eventType != XmlPullParser.END_DOCUMENT) {
        eventType = parser.next()
    }
    if (!(eventType == XmlPullParser.START_TAG
                && parser.name == tag)) {
        throw Exception("import failed. $tag not found in input.")
    }
}

/**
 * The whole document is read in one pass up to its end, with no section tags. Each task element
 * carries its attributes, its name as direct text, and an optional nested description element.
 * Categories are created from the category attribute on first use, so the file's categories come
 * only from its tasks.
 */
fun AppState.readTMLiteDataFromStream(inputStream: InputStream) {
    Log.i("DEBUG", "readTMLiteDataFromStream start")
    val factory = XmlPullParserFactory.newInstance()
    val parser = factory.newPullParser()
    parser.setInput(inputStream,null)

    val importedCategories: MutableList<Category> = mutableListOf()
    val importedTasks = mutableListOf<Task>()

    var currentTask = Task()
    // Ids restart here so that imported tasks and the categories created below get new ids from
    // the start; the file's own ids are ignored. They are counted apart from tasks and categories,
    // whose counters change only when the import succeeds.
    var nextTaskId = 0
    var nextCategoryId = 0
    var inName = false
    var inDesc = false
    var eventType = parser.eventType
    while (eventType != XmlPullParser.END_DOCUMENT) {
        when (eventType) {
            XmlPullParser.START_TAG -> {
                if (parser.name == "task") {
                    currentTask = Task()
                    // Pre-increment makes the first task id 1; tasks are numbered in document
                    // order, 1, 2, 3 and so on.
                    currentTask.id = ++nextTaskId
                    var priority = parser.getAttributeValue(null,"priority").toInt()
                    // Only 2, 3 and 4 are accepted. A missing priority attribute fails on the
                    // conversion, and any other number throws before the task is added.
                    currentTask.priority = when (priority) {
                        2 -> Prio.HIGH
                        3 -> Prio.MEDIUM
                        4 -> Prio.LOW
                        else -> {
                            throw Exception("invalid priority $priority in file from TMLcategory")
                        }
                    }

                    val status = parser.getAttributeValue(null,"status")

                    // Any status other than exactly "Completed", including a missing one, counts
                    // as open.
                    currentTask.status = if (status == "Completed") CompletionStatus.DONE else CompletionStatus.OPEN

                    val due_date_s = parser.getAttributeValue(null,"due_date")

                    if (due_date_s != null) {
                        val dueDateTime:Calendar = Calendar.getInstance()
                        // The attribute is read as epoch milliseconds and split into fields in the
                        // device's default time zone, so the same file can give a different day in
                        // another zone.
                        val due_date_mills = due_date_s.toLong()

                        dueDateTime.time = Date(due_date_mills)

                        // Calendar.MONTH is zero-based, so January's 0 becomes 1 here.
                        currentTask.dueDate = TDate(
                            dueDateTime.get(Calendar.YEAR).toShort(),
                            (1+dueDateTime.get(Calendar.MONTH)).toByte(),
                            dueDateTime.get(Calendar.DAY_OF_MONTH).toByte())
                        // For example, 23:45 gives TTime(23, 45) and 0:30 gives TTime(0, 30).
                        // Exactly 23:00 or 0:00 fails the condition, which is (hour not 23 and not
                        // 0) or minute not 0.
                        val dueHoursFromTML = dueDateTime.get(Calendar.HOUR_OF_DAY)
                        val dueMinutesFromTML = dueDateTime.get(Calendar.MINUTE)
                        // 0:00 and 23:00 count as "no due time"
                        currentTask.dueTime =
                            if (dueHoursFromTML != 23 && dueHoursFromTML != 0 || dueMinutesFromTML != 0) {
                                TTime(dueHoursFromTML.toByte(), dueMinutesFromTML.toByte())
                            } else null
                    }

                    val creationDate = parser.getAttributeValue(null,"creation_date")

                    // Unlike the due date, creation_date and modified_date are required; a missing
                    // one fails on the conversion and aborts the import.
                    currentTask.createDate.time = Date(creationDate.toLong())

                    val modifiedDate = parser.getAttributeValue(null,"modified_date")
                    currentTask.lastModifiedDate.time = Date(modifiedDate.toLong())

                    val categName = parser.getAttributeValue(null,"category")

                    // Categories are matched by exact name. For example, tasks in "Work", "Home",
                    // "Work" give Work id 1 and Home id 2, and the third task reuses Work.
                    val existingCategory = importedCategories.firstOrNull{c -> c.name == categName }

                    if (existingCategory != null) {
                        currentTask.category = existingCategory
                    } else {
                        val newCategory = Category(++nextCategoryId, categName)
                        importedCategories.add(newCategory)
                        currentTask.category = newCategory
                        Log.i("DEBUG", "new category created: ${newCategory.displayInLog()}")
                    }

                    // inName stays true until the task's end tag, so text of the nested
                    // description also passes the inName check and is routed by inDesc.
                    inName = true
                }
                else if (parser.name == "description") {
                    inDesc = true
                }
            }
            XmlPullParser.END_TAG -> {
                if (parser.name == "task") {
                    importedTasks.add(currentTask)
                    Log.i("DEBUG", "task read from stream: " + currentTask.displayInLog())
                    val desc = currentTask.desc
                    if (desc.isNotEmpty()) {
                        Log.i("DEBUG", "task desc: " + desc)
                    }
                    inName = false
                }
                else if (parser.name == "description") {
                    inDesc = false
                }
            }
            // A task with no text leaves the name Task() gave it; when text arrives in several
            // TEXT events, only the last one is kept. Whitespace alone, such as the indentation
            // after a nested description, is skipped.
            XmlPullParser.TEXT -> {
                val name = parser.text
                if (inName && !parser.isWhitespace) {
                    if (inDesc) {
                        currentTask.desc = name
                    } else {
                        currentTask.name = name
                    }
                }
            }
        }

        eventType = parser.next()
    }
    Log.i("DEBUG", "${importedTasks.size} tasks read from TML xml")
    Log.i("DEBUG", importedCategories.size.toString() + "  categories read from TML  xml" )
    // Either list being non-empty is enough; a file of tasks all in one category still imports.
    // When nothing was found it throws, and the held data stays as it was.
    if (importedCategories.isNotEmpty() || importedTasks.isNotEmpty()){
        // should be no exceptions below!
        categories.setCategoriesFromStorage(importedCategories)
        tasks.setTasksFromStorage(importedTasks)
        // The imported file carries no filters or sort criteria, so filters are reset and the
        // default sort order is set in their place.
        tasks.filters.resetToDefault()
        tasks.refreshSelectedTasks()
        tasks.setSortOrder(SortCrit.defaultSortOrder)
    }
    else throw Exception("no categories or tasks found in TML file, nothing imported")
    Log.i("DEBUG", "readTMLiteDataFromStream end")
}
