/*
 * Declares the callbacks a triage step needs; each method returns a lambda that
 * TriageQuestionViewBuilder hands to step views or calls directly, so the host decides what
 * submitting, the next button, dialogs and attachments do.
 */
package nl.selvilin.ui.triage

import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.ui.triage.model.UploadImageModel
import nl.selvilin.ui.triage.questionnaire.stepmodels.TriageStepAnswer

interface TriageViewFunctionProvider {
    fun submitAnswer(): (TriageStepAnswer?) -> Unit
    fun submitDontKnow(): () -> Unit
    fun showInformationDialog(): (String) -> Unit
    fun trackSearchEvent(): (TrackSearchItem) -> Unit
    fun setNextButtonEnabled(): (Boolean) -> Unit
    fun loadPreviousImages(): (List<String>) -> Unit
    fun showAttachmentDialog(): () -> Unit
    fun removeAttachment(): (UploadImageModel) -> Unit
}
