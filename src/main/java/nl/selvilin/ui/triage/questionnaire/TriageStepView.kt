package nl.selvilin.ui.triage.questionnaire

import android.net.Uri
import nl.selvilin.ui.triage.questionnaire.stepmodels.TriageStepAnswer

interface TriageStepView {
  val questionId: String
  val answer: TriageStepAnswer

  /**
   * Both defaults do nothing, so only views that handle attachments need to override them.
   */
  fun addNewAttachments(data: List<Any>) {
  }

  fun setLoadPreviousImagesListener(loadPreviousImagesListener: (Uri?) -> Unit) {
  }
}
