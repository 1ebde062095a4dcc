/*
 * Serializes the app state's categories, tasks, filters and sort criteria as indented UTF-8 XML
 * onto a caller-supplied OutputStream. Each public write function wraps one private section writer
 * in createSerializerAndWriteData, which opens the document, runs the writer, then ends the
 * document and flushes. writeAllDataToStream nests all four sections under one root element in a
 * fixed order. Section writers only emit elements and expect an already started serializer, and
 * the stream is flushed but never closed here.
 */
package com.obvavia.toodoo.data

import android.util.Log
import android.util.Xml
import com.obvavia.toodoo.model.convertCalndrForXML
import org.xmlpull.v1.XmlSerializer
import java.io.OutputStream

/**
 * Section order inside root is categories, tasks, filters, sorts.
 */
fun AppState.writeAllDataToStream(stream: OutputStream) {
  createSerializerAndWriteData(stream) { serializer ->
    serializer.startTag(null, "root")
    writeCategoriesToSerializer(serializer)
    writeTasksToSerializer(serializer)
    writeFiltersToSerializer(serializer)
    writeSortCritToSerializer(serializer)
    serializer.endTag(null, "root")
  }
}

/**
 * Without the root wrapper, the categories element itself becomes the document element; the other
 * single-section writers below work the same way.
 */
fun AppState.writeCategoriesToStream(stream: OutputStream) {
  createSerializerAndWriteData(stream) { serializer ->
    writeCategoriesToSerializer(serializer)
  }
}

private fun AppState.writeCategoriesToSerializer(serializer: XmlSerializer) {
  serializer.startTag(null, "categories")
  // Counts categories only for the log message.
  var ncat = 0
  for (cat in categories.iterator) {
    serializer.startTag(null, "category")
    serializer.attribute(null, "id", cat.id.toString())
    serializer.attribute(null, "name", cat.name)
    serializer.endTag(null, "category")
    ncat++
  }
  serializer.endTag(null, "categories")
  Log.i("DEBUG", "done: "+ncat+" categories written as xml")
}

fun AppState.writeTasksToStream(stream: OutputStream) {
  createSerializerAndWriteData(stream) { serializer ->
    writeTasksToSerializer(serializer)
  }
}

/**
 * Each task is one element whose attributes carry its fields; ddate and dtime appear only when
 * set, and the description becomes a child element only when non-empty.
 */
private fun AppState.writeTasksToSerializer(serializer: XmlSerializer) {
  serializer.startTag(null, "tasks")
  var ntasks = 0
  for (task in tasks.iterator) {
    serializer.startTag(null, "task")
    serializer.attribute(null, "id", task.id.toString())
    serializer.attribute(null, "name", task.name)
    serializer.attribute(null, "prio", task.priority.rep.toString())
    serializer.attribute(null, "comp", task.status.symbol.toString())
    task.dueDate?.let {
      serializer.attribute(null, "ddate", it.toStorageRep())
    }
    task.dueTime?.let {
      serializer.attribute(null, "dtime", it.toStorageRep())
    }
    // The task refers to its category by id, matching the id attribute written in the categories
    // section.
    serializer.attribute(null, "cat", task.category.id.toString())
    serializer.attribute(null, "cdate", convertCalndrForXML(task.createDate))
    serializer.attribute(null, "mdate", convertCalndrForXML(task.lastModifiedDate))
    // An empty description writes no desc child at all.
    if (task.desc.isNotEmpty()) {
      serializer.startTag(null, "desc")
      serializer.text(task.desc)
      serializer.endTag(null, "desc")
    }
    serializer.endTag(null, "task")
    ntasks++
  }
  serializer.endTag(null, "tasks")
  Log.i("DEBUG", "done: "+ntasks+" tasks written as xml")
}
fun AppState.writeFiltersToStream(stream: OutputStream) {
  createSerializerAndWriteData(stream) { serializer ->
    writeFiltersToSerializer(serializer)
  }
}

private fun AppState.writeFiltersToSerializer(serializer: XmlSerializer) {
  val f = tasks.filters
  serializer.startTag(null, "filters")
  writeSingleFilterToSerializer(serializer, "Completed", f.completionFilter)
  writeSingleFilterToSerializer(serializer, "DueDate", f.dueDateFilter)
  writeMultipleFilterToSerializer(serializer, "Priority", f.prioFilter)
  writeMultipleFilterToSerializer(serializer, "Category", f.catFilter)
  serializer.endTag(null, "filters")
  Log.i("DEBUG", "done: filters written as xml")
}

/**
 * The type attribute is "single" with exactly one option child holding option.toString(), "all"
 * with no children, or "dummy" for any other implementation, also without children.
 */
private fun <T> writeSingleFilterToSerializer(
  serializer: XmlSerializer,
  crit: String,
  filter: SingleFilter<T>
) {
  serializer.startTag(null, "filter")
  serializer.attribute(null, "crit", crit)
  serializer.attribute(null, "type", when(filter) {
    is SingleOptionFilter -> "single"
    is FilterAll -> "all"
    else -> "dummy"
  })
  if (filter is SingleOptionFilter) {
    serializer.startTag(null, "option")
    serializer.attribute(null, "name", filter.option.toString())
    serializer.endTag(null, "option")
  }
  serializer.endTag(null, "filter")
}

/**
 * A "mult" filter gets one option child per option in iteration order; an empty option collection
 * still writes type "mult" with no children.
 */
private fun <T> writeMultipleFilterToSerializer(
  serializer: XmlSerializer,
  crit: String,
  filter: MultipleFilter<T>
) {
  serializer.startTag(null, "filter")
  serializer.attribute(null, "crit", crit)
  serializer.attribute(null, "type", when(filter) {
    is MultipleFilterM -> "mult"
    is FilterAll -> "all"
    else -> "dummy"
  })
  if (filter is MultipleFilterM) {
    for (option in filter.options) {
      serializer.startTag(null, "option")
      serializer.attribute(null, "name", option.toString())
      serializer.endTag(null, "option")
    }
  }
  serializer.endTag(null, "filter")
}

fun AppState.writeSortCritToStream(stream: OutputStream) {
  createSerializerAndWriteData(stream) { serializer ->
    writeSortCritToSerializer(serializer)
  }
}

private fun AppState.writeSortCritToSerializer(serializer: XmlSerializer) {
  serializer.startTag(null, "sorts")
  // the stored order is 1-based
  for ((idx, sort) in tasks.sortOrder.withIndex()) {
    serializer.startTag(null, "sort")
    serializer.attribute(null, "order", (idx+1).toString())
    serializer.attribute(null, "crit", sort.toString())
    serializer.endTag(null, "sort")
  }
  serializer.endTag(null, "sorts")
  Log.i("DEBUG", "done: sort criteria written as xml")

}
/**
 * The callback runs between startDocument and endDocument. For example, writeCategoriesToStream
 * yields an XML declaration followed by a single categories element.
 */
private fun createSerializerAndWriteData(
  stream: OutputStream,
  writeToSerializer: (XmlSerializer) -> Unit
) {
  Log.i("DEBUG", "writing data to stream started ")
  val serializer = Xml.newSerializer().apply {
    setOutput(stream, "UTF-8")
    // Passing true as the second argument marks the declaration standalone.
    startDocument(null, true)
    setFeature(
      "http://xmlpull.org/v1/doc/features.html#indent-output",
      true
    )
  }
  writeToSerializer(serializer)
  serializer.endDocument()
  // Flushing pushes buffered output to the stream; closing it is left to the caller.
  serializer.flush()
  Log.i("DEBUG", "writing data to stream finished")
}
