/*
 * Four string fields keyed created, displayName, id and role; the adapter rejects any of them
 * being null or missing.
 */
package nl.selvilin.api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserDto(
    @Json(name = "created")
    val created: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "role")
    val role: String
)
