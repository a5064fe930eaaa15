package nl.selvilin.utilities.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Parses the ISO_DATE_TIME formatted date time and returns a LocalDateTime in the provided [zone].
 * The given string MUST have time information.
 */
fun String.asLocalDateTime(zone: ZoneId): LocalDateTime {
    // The parsed time is read in [zone], which may be an offset id such as "+01:00" or a region id
    // like "Europe/Amsterdam".
    return LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
        .atZone(zone).toInstant()
        .let { LocalDateTime.ofInstant(it, zone) }
}

fun String?.asNullableLocalDateTime(pattern: String): LocalDateTime? =
    if (isNullOrEmpty()) {
        null
    } else {
        // A blank but non-empty string still reaches the parser and throws. The pattern gives only
        // the date, and the time is set to midnight.
        LocalDate.parse(this, DateTimeFormatter.ofPattern(pattern))
            .atStartOfDay()
    }

fun String.toNullIfEmpty(): String? =
    if (isEmpty()) {
        null
    } else {
        this
    }
