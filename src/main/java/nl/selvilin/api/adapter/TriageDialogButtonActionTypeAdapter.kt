/*
 * Moshi adapter that turns a JSON string into a GenericDialogButtonActionType through fromType and
 * writes each value back as its actionType string.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.triage.GenericDialogButtonActionType

internal class TriageDialogButtonActionTypeAdapter {

    @FromJson
    fun fromJson(type: String): GenericDialogButtonActionType {
        return GenericDialogButtonActionType.fromType(type)
    }

    @ToJson
    fun toJson(type: GenericDialogButtonActionType): String {
        return type.actionType
    }
}
