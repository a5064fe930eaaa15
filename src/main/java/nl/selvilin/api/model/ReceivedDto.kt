package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Received event payload: the message was received for [userId] at [receivedAt].
 */
@JsonClass(generateAdapter = true)
@Keep
data class ReceivedDto(
    val userId: String,
    val receivedAt: String,
) : WebSocketEvent(userId)
