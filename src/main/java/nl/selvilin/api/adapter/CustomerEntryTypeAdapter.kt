/*
 * Moshi adapter that turns a JSON string into a CustomerEntryType through fromString and writes
 * the type back as its value string.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.user.CustomerEntryType

internal class CustomerEntryTypeAdapter {

    @FromJson
    fun fromJson(string: String): CustomerEntryType {
        return CustomerEntryType.fromString(string)
    }

    @ToJson
    fun toJson(type: CustomerEntryType): String {
        return type.value
    }

}
