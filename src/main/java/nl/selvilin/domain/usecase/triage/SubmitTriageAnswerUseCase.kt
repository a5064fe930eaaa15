/*
 * Submits an answer of any type for a question and returns the provider's next question, arguments
 * unchanged.
 */
package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class SubmitTriageAnswerUseCase(
    private val triageProvider: TriageProvider,
) {
    operator fun invoke(
        questionId: String,
        type: String,
        answer: Any,
    ) =
        triageProvider.getNextQuestion(questionId, type, answer)
}
