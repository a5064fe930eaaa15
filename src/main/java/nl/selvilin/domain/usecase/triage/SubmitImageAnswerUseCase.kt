/*
 * Submits a described image answer and returns the triage provider's next-question result, passing
 * all three arguments unchanged.
 */
package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class SubmitImageAnswerUseCase(
    private val triageProvider: TriageProvider,
) {
    operator fun invoke(
        questionId: String,
        type: String,
        description: String,
    ) =
        triageProvider.getNextQuestionImage(questionId, type, description)
}
