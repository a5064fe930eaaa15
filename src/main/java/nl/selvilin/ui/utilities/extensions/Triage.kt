/*
 * Maps a triage request's result to questionnaire states, so failures arrive as a state value and
 * not as a stream error.
 */
package nl.selvilin.ui.utilities.extensions

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.exception.UserCOVCheckFailedException
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState

fun Single<DomainTriageModel>.toQuestionnaireState(): Single<QuestionnaireState> {
    // The explicit type lets Success and the error states share one Single type.
    return map<QuestionnaireState> { QuestionnaireState.Success(it.mapToPresentation()) }
        .onErrorResumeNext { throwable ->
            if (throwable is UserCOVCheckFailedException) {
                Single.just(QuestionnaireState.CovCheckFailed)
            } else {
                Single.just(QuestionnaireState.Error(throwable))
            }
        }
}
