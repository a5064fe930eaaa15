/*
 * Lists the triage states; TriageModel parcels them by name and defaults to IN_PROGRESS.
 */
package nl.selvilin.ui.triage.model

import androidx.annotation.Keep

@Keep
enum class TriageStatePresentation {
    NEW,
    IN_PROGRESS,
    CLOSED,
    FINISHED,
    PERMANENTLY_CLOSED,
    EHIC_UPLOAD,
    FINISHED_TO_HOME,
}
