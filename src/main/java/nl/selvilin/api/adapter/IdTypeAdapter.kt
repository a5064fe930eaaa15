/*
 * Moshi adapter that maps IdType to and from its string value. The value it writes is declared
 * nullable.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.user.IdType

internal class IdTypeAdapter {

    @FromJson
    fun fromJson(string: String): IdType = IdType.fromString(string)

    @ToJson
    fun toJson(type: IdType): String? = type.value

}
