/*
 * Event saying a user connected; its userId also fills eventUserId.
 */
package nl.selvilin.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserConnectedDto(
    val userId: String
) : WebSocketEvent(userId)
