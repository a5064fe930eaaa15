/*
 * Moshi adapter that reads an ActionType from its JSON string through fromString and writes the
 * value string back.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.chat.ActionType

internal class ActionTypeAdapter {

    @FromJson
    fun fromJson(string: String): ActionType {
        return ActionType.fromString(string)
    }

    @ToJson
    fun toJson(type: ActionType): String {
        return type.value
    }
}
