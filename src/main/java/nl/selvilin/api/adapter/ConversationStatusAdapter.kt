/*
 * Moshi adapter that turns a JSON string into a ConversationStatus through fromString and writes
 * the status back as its value string.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.chat.ConversationStatus

internal class ConversationStatusAdapter {

    @FromJson
    fun fromJson(string: String): ConversationStatus {
        return ConversationStatus.fromString(string)
    }

    @ToJson
    fun toJson(type: ConversationStatus): String {
        return type.value
    }
}
