/*
 * Immutable value holding one triage question: its text, image, question type, required and
 * uncertain flags, and its possible answers.
 */
package nl.selvilin.domain.model.triage

data class DomainTriageQuestion(
    val questionId: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val questionTypeDomain: DomainTriageQuestionType,
    val isRequired: Boolean,
    val isUncertainAllowed: Boolean,
    val answersDomain: List<DomainTriageAnswer>,
)
