/*
 * Holds a JSON payload with a required url and an integer expiresIn, read and written through
 * MirroAuthDtoJsonAdapter.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MirroAuthDto(
    @Json(name = "url")
    val url: String,
    @Json(name = "expiresIn")
    val expiresIn: Int,
)
