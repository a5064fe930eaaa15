/*
 * Moshi adapter for LocalDate that uses the same ISO_DATE formatter to read and to write.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Converts [LocalDate] to and from ISO-8601 date strings such as "2021-01-01" */
internal class LocalDateAdapter {

    private val formatter = DateTimeFormatter.ISO_DATE

    @FromJson
    fun fromJson(string: String): LocalDate {
        // ISO_DATE also accepts an offset, as in "2021-01-01+01:00", which is dropped. Malformed
        // text throws DateTimeParseException.
        return LocalDate.parse(string, formatter)
    }

    @ToJson
    fun toJson(value: LocalDate?): String? {
        // A null date gives a null string.
        return value?.format(formatter)
    }
}
