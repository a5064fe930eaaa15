/*
 * Holds one answer by id, with optional boolean, slider or choice values.
 */
package nl.selvilin.domain.selftest.selftest.model

data class QuestionnaireAnswer(
    val id: String,
    val booleanAnswer: Boolean?,
    val sliderAnswer: Int?,
    val choiceCode: String?
)
