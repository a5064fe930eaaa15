package nl.selvilin.ui.utilities.extensions

import `j$`.time.Instant
import `j$`.time.LocalDateTime
import `j$`.time.ZoneId
import `j$`.time.ZoneOffset
import `j$`.time.format.DateTimeFormatter

fun Long.createLocalDateTime(): LocalDateTime {
    val instant = Instant.ofEpochMilli(this)
    return LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
}

fun Long.createUTCDateTime(): LocalDateTime {
    val instant = Instant.ofEpochMilli(this)
    return LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
}

fun Long.formatLocalDateTime(formatter: DateTimeFormatter): String {
    return createLocalDateTime().format(formatter)
}
