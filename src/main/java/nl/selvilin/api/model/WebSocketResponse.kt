/*
 * Holds one decoded socket payload, with a nullable field for each event kind. A key missing from
 * the JSON decodes to null, so callers must check which fields are set.
 */
package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketResponse(
    val read: ReadEventDto?,
    val received: ReceivedDto?,
    val message: MessageDto?,
    val stopTyping: StopTypingDto?,
    val startTyping: StartTypingDto?,
    val userDisconnected: UserDisconnectedDto?,
    val userConnected: UserConnectedDto?
)
