package com.obvavia.toodoo.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Shared formatter instance; SimpleDateFormat is not thread-safe, so concurrent callers can
 * corrupt results.
 */
private val formatCalndrForXML = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ") // XML format includes time zone information

fun convertCalndrForXML(cal: Calendar): String {
    return formatCalndrForXML.format(cal.time)
}

/**
 * Throws ParseException when the string does not match the XML pattern, including the zone offset.
 */
fun convertStringFromXMLToDate(str: String): Date {
    return formatCalndrForXML.parse(str)
}

private val formatCalndrForDisplay = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

fun convertCalndrForDisplay(cal: Calendar): String {
    return formatCalndrForDisplay.format(cal.time).replace(" ", "\u00A0") // replace with no-breaking space, so that date will be shown on one line
}

private val formatCalndrForFileName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")

/**
 * Uses only digits and hyphens, so the result can be used as a file name, e.g.
 * "2024-03-05-14-07-09".
 */
fun convertCalndrForFileName(cal: Calendar): String {
    return formatCalndrForFileName.format(cal.time)
}
