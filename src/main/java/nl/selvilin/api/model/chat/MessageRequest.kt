package nl.selvilin.api.model.chat

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a chat message sent by the user; message is required.
 */
@Keep
@JsonClass(generateAdapter = true)
data class MessageRequest(
    @Json(name = "message")
    val message: String
)
