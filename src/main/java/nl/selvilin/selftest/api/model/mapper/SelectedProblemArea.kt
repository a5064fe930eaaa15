/*
 * Builds the request body for choosing a problem area, copying the selection's general question
 * score, code and score.
 */
package nl.selvilin.selftest.api.model.mapper

import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.selftest.api.model.SelfTestProblemAreaDto

fun SelectedProblemArea.mapToRemote() = SelfTestProblemAreaDto(
	generalQuestionScore = generalQuestionScore,
	problemAreaCode = problemAreaCode,
	score = score
)
