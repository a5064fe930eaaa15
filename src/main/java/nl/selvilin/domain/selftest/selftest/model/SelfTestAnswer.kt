/*
 * Wraps a list of questionnaire answers in a single value.
 */
package nl.selvilin.domain.selftest.selftest.model

data class SelfTestAnswer(val answers: List<QuestionnaireAnswer>)
