/*
 * Action kinds for a triage step; reordering the constants changes the ordinals noted beside them.
 */
package nl.selvilin.ui.triage.model

import androidx.annotation.Keep

@Keep
enum class TriageActionTypePresentation {
    NEXT, // 0
    SKIP_NEXT, // 1
    ASK_FOR_CHAT, // 2
    UNAUTHORIZED, // 3
    FINISH_TO_HOME, // 4
    FINISH_EHIC, // 5
    FINISH // 6
}
