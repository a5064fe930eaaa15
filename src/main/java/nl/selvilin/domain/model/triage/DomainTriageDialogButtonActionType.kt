package nl.selvilin.domain.model.triage

import androidx.annotation.Keep

@Keep
enum class DomainTriageDialogButtonActionType {
    NEXT,
    GO_TO_CHAT,
    GO_TO_MAIN_SCREEN
}
