/*
 * Reasons a triage session can end, passed to TriageProvider.stopTriage.
 */
package nl.selvilin.domain.model.triage

import androidx.annotation.Keep

@Keep
enum class StopTriageReason {
    NO_MEDICAL_AREA,
    WANTS_CHAT,
    HIGH_URGENCY_CHAT,
    UNKNOWN
}
