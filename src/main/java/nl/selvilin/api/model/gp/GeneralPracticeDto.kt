/*
 * Required code and name strings, read from identically named JSON keys and never null once
 * parsed.
 */
package nl.selvilin.api.model.gp

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GeneralPracticeDto(
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String
)
