/*
 * Holds an option read from JSON; score and skipToNextModule, stored as skipEnabled, may be absent
 * and then default to null.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OptionsDto(
    @Json(name = "code")
    val code: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "score")
    val score: Int? = null,

    @Json(name = "skipToNextModule")
    val skipEnabled: Boolean? = null,
)
