/*
 * Asks the triage provider for the question before the given question id, unchanged.
 */
package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class GetPreviousQuestionUseCase(
    private val triageProvider: TriageProvider,
) {
    operator fun invoke(questionId: String) =
        triageProvider.getPreviousQuestion(questionId)
}
