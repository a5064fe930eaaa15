package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Read event payload: [userId] read the messages at [readAt].
 */
@JsonClass(generateAdapter = true)
@Keep
data class ReadEventDto(
    val userId: String,
    val readAt: String,
) : WebSocketEvent(userId)
