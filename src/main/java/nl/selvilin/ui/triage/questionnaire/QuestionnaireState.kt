/*
 * Lists every state the questionnaire flow can report. These run from idle and loading, through
 * loaded previous answers or a result, to errors, the AreaNotFound and CovCheckFailed outcomes,
 * and the stop outcomes.
 */
package nl.selvilin.ui.triage.questionnaire

import nl.selvilin.ui.triage.model.TriageModel

sealed class QuestionnaireState {

  object Idle : QuestionnaireState()

  object Loading : QuestionnaireState()

  data class GetPreviousAnswerSuccess(val triageModel: TriageModel) : QuestionnaireState()

  data class Success(val triageModel: TriageModel) : QuestionnaireState()

  data class Error(val error: Throwable) : QuestionnaireState()

  object AreaNotFound : QuestionnaireState()

  object CovCheckFailed : QuestionnaireState()

  data class Stopped(val shouldGoToChat: Boolean) : QuestionnaireState()

  data class StopError(val error: Throwable) : QuestionnaireState()
}
