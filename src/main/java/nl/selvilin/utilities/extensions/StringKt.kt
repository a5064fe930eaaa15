package nl.selvilin.utilities.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Parses the ISO_DATE_TIME formatted date time and returns a LocalDateTime in the provided [zone].
 * The given string MUST have time information.
 */
fun String.asLocalDateTime(zone: ZoneId): LocalDateTime {
    // ZoneOffset.of accepts only offset ids such as "Z" or "+01:00". A region id like
    // "Europe/Amsterdam" throws.
    return LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
        .toInstant(ZoneOffset.of(zone.id))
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
