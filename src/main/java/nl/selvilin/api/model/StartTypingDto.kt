package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Start typing event payload: [userId] started typing.
 */
@JsonClass(generateAdapter = true)
@Keep
data class StartTypingDto(
    val userId: String,
) : WebSocketEvent(userId)
