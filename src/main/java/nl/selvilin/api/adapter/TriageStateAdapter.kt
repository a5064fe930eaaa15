/*
 * Moshi adapter that maps a JSON state string to TriageState through fromState and writes its
 * state string back.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.triage.TriageState

internal class TriageStateAdapter {

    @FromJson
    fun fromJson(type: String): TriageState {
        return TriageState.fromState(type)
    }

    @ToJson
    fun toJson(type: TriageState): String {
        return type.state
    }
}
