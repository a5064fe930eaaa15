/*
 * Converts LocalDateTime values by treating them as UTC wall time, either to epoch milliseconds or
 * to ISO date-time text.
 */
@file:JvmName("LocalDateTimeKt")

package nl.selvilin.domain.utilities.extensions

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

fun LocalDateTime.toEpochMilli() =
    atOffset(ZoneOffset.UTC).toInstant().toEpochMilli()

fun LocalDateTime.toJson() =
    DateTimeFormatter.ISO_DATE_TIME.format(atOffset(ZoneOffset.UTC))
