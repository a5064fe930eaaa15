/*
 * Moshi adapter for LocalDateTime that parses through the asLocalDateTime extension with a UTC
 * offset and writes through a toJson extension.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.ZoneOffset
import nl.selvilin.domain.utilities.extensions.toJson
import nl.selvilin.utilities.extensions.asLocalDateTime

internal class LocalDateTimeAdapter {

    @FromJson
    fun fromJson(string: String): LocalDateTime {
        return string.asLocalDateTime(ZoneOffset.UTC)
    }

    @ToJson
    fun toJson(value: LocalDateTime?): String? {
        // A null date-time gives a null string.
        return value?.toJson()
    }
}
