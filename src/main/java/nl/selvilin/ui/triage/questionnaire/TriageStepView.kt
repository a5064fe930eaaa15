package nl.selvilin.ui.triage.questionnaire

import nl.selvilin.ui.triage.model.UploadImageModel
import nl.selvilin.ui.triage.questionnaire.stepmodels.TriageStepAnswer

/**
 * Contract for one questionnaire step view, which exposes its question id and current answer and
 * accepts a step. Attachment and previous-image hooks default to no-ops.
 */
interface TriageStepView<T> {
  fun getQuestionId(): String
  fun getAnswer(): TriageStepAnswer?
  fun setStep(step: T)

  fun addNewAttachments(data: List<UploadImageModel>) {
  }

  fun setLoadPreviousImagesListener(loadPreviousImagesListener: (List<String>) -> Unit) {
  }
}
