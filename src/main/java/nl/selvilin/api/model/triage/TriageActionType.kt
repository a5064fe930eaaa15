/*
 * Names triage actions by their string codes; fromType matches a code exactly and throws
 * NoSuchElementException when no constant carries it.
 */
package nl.selvilin.api.model.triage

import androidx.annotation.Keep

@Keep
enum class TriageActionType(val actionType: String) {
    NEXT("NEXT"),
    SKIP_NEXT("SKIP_NEXT"),
    ASK_FOR_CHAT("ASK_FOR_CHAT"),
    UNAUTHORIZED("UNAUTHORIZED"),
    FINISH_TO_HOME("FINISH_TO_HOME"),
    FINISH_EHIC("FINISH_EHIC"),
    FINISH("FINISH");

    companion object {
        fun fromType(type: String) = values().first { it.actionType == type }
    }
}
