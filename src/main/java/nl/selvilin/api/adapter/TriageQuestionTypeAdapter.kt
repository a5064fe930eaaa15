/*
 * Moshi adapter that maps question type strings to TriageQuestionType and writes back its type
 * string.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.triage.TriageQuestionType

internal class TriageQuestionTypeAdapter {

    @FromJson
    fun fromJson(type: String): TriageQuestionType {
        // The string is upper-cased before lookup, so the lookup ignores the case of the incoming
        // JSON.
        return TriageQuestionType.fromType(type.uppercase())
    }

    @ToJson
    fun toJson(type: TriageQuestionType): String {
        return type.type
    }
}
