/*
 * Reports whether a triage state can be resumed: true only for NEW, IN_PROGRESS, FINISHED and
 * FINISHED_TO_HOME.
 */
package nl.selvilin.ui.triage.extension

import nl.selvilin.ui.triage.model.TriageStatePresentation

fun TriageStatePresentation.isReportResumable(): Boolean {
    return this == TriageStatePresentation.NEW ||
            this == TriageStatePresentation.IN_PROGRESS ||
            this == TriageStatePresentation.FINISHED ||
            this == TriageStatePresentation.FINISHED_TO_HOME
}
