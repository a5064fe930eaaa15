package nl.selvilin.domain.model.triage

import androidx.annotation.Keep

@Keep
enum class DomainTriageActionType {
    NEXT,
    SKIP_NEXT,
    ASK_FOR_CHAT,
    UNAUTHORIZED,
    FINISH_TO_HOME,
    FINISH_EHIC,
    FINISH
}
