/*
 * JSON model of a conversation. id is required, while created and status fall back to null when
 * absent.
 */
package nl.selvilin.api.model.chat

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ConversationDto(
    @Json(name = "id") val id: String,
    @Json(name = "created") val created: String? = null,
    @Json(name = "status") val status: String? = null
)
