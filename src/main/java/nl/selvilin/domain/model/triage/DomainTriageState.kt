package nl.selvilin.domain.model.triage

import androidx.annotation.Keep

@Keep
enum class DomainTriageState {
    NEW,
    IN_PROGRESS,
    CLOSED,
    FINISHED,
    PERMANENTLY_CLOSED,
    EHIC_UPLOAD,
    FINISHED_TO_HOME
}
