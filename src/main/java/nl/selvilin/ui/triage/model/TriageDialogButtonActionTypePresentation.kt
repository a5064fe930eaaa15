/*
 * Kinds of action a triage dialog button can carry.
 */
package nl.selvilin.ui.triage.model

import androidx.annotation.Keep

@Keep
enum class TriageDialogButtonActionTypePresentation {
    NEXT,
    GO_TO_CHAT,
    GO_TO_MAIN_SCREEN
}
