/*
 * Moshi adapter for ErrorCode strings. A string that matches no entry makes fromString throw
 * NoSuchElementException.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.ErrorCode

internal class ErrorCodeAdapter {

    @FromJson
    fun fromJson(string: String): ErrorCode {
        return ErrorCode.fromString(string)
    }

    @ToJson
    fun toJson(type: ErrorCode): String {
        return type.value
    }
}
