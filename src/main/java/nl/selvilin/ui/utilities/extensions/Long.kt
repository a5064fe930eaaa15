/*
 * Converts epoch milliseconds to date-times in the device zone or in UTC, and formats the local
 * one.
 */
package nl.selvilin.ui.utilities.extensions

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

fun Long.createLocalDateTime(): LocalDateTime {
    val instant = Instant.ofEpochMilli(this)
    // The result follows the device zone; for example, 0 gives 1970-01-01T01:00 in a UTC+1 zone.
    return LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
}

fun Long.createUTCDateTime(): LocalDateTime {
    val instant = Instant.ofEpochMilli(this)
    return LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
}

fun Long.formatLocalDateTime(formatter: DateTimeFormatter): String {
    return createLocalDateTime().format(formatter)
}
