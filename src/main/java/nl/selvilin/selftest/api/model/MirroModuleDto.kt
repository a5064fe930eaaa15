/*
 * Holds one module read from JSON: three required texts, an optional link and a required integer
 * blogId, all under matching keys.
 */
package nl.selvilin.selftest.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MirroModuleDto(
    @Json(name = "title")
    val title: String,

    @Json(name = "shortDescription")
    val shortDescription: String,

    @Json(name = "longDescription")
    val longDescription: String,

    @Json(name = "link")
    val link: String?,

    @Json(name = "blogId")
    val blogId: Int,
)
