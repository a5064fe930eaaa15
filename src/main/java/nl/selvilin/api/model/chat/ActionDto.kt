/*
 * JSON model pairing a required action type with a required string-to-string context map.
 */
package nl.selvilin.api.model.chat

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ActionDto(
    val type: ActionType,
    val context: Map<String, String>
)
