/*
 * Moshi adapter for LocalTime that uses the same ISO_TIME formatter to read and to write.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Converts [LocalTime] to and from ISO-8601 time strings such as "13:00:30" */
internal class LocalTimeAdapter {

    private val formatter = DateTimeFormatter.ISO_TIME

    @FromJson
    fun fromJson(string: String): LocalTime {
        // Seconds, fractions and an offset are optional, so both "13:00" and "13:00:30.5+01:00"
        // parse. The offset is dropped.
        return LocalTime.parse(string, formatter)
    }

    @ToJson
    fun toJson(value: LocalTime?): String? {
        return value?.format(formatter)
    }
}
