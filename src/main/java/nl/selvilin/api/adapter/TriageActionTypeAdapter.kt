/*
 * Moshi adapter that maps a JSON string to TriageActionType through fromType and writes the
 * entry's actionType string back.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.triage.TriageActionType

internal class TriageActionTypeAdapter {

    @FromJson
    fun fromJson(type: String): TriageActionType {
        return TriageActionType.fromType(type)
    }

    @ToJson
    fun toJson(type: TriageActionType): String {
        return type.actionType
    }
}
