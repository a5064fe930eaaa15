/*
 * Holds a parsed JSON object pairing a required use flag with an optional description.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class MirroDto(
    @Json(name = "use")
    val use: Boolean,

    @Json(name = "description")
    val description: String?
)
