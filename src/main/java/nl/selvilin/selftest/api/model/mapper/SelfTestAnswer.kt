package nl.selvilin.selftest.api.model.mapper

import nl.selvilin.domain.selftest.selftest.model.SelfTestAnswer
import nl.selvilin.selftest.api.model.QuestionnaireAnswerDto
import nl.selvilin.selftest.api.model.SelfTestAnswerRemote

/**
 * Wraps every answer in one request body, keeping the order of `answers`. An empty list gives a
 * body with no answers.
 */
fun SelfTestAnswer.mapToRemote() =
	SelfTestAnswerRemote(answers.map {
		// `choiceCode` is sent as `singleChoiceAnswerCode`. Each answer carries its boolean, slider and
		// choice values.
		QuestionnaireAnswerDto(
			id = it.id,
			booleanAnswer = it.booleanAnswer,
			sliderAnswer = it.sliderAnswer,
			choiceCode = it.choiceCode
		)
	})
