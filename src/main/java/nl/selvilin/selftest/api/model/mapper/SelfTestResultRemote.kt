/*
 * Turns the server's self-test result into the domain result, mapping each problem area entry and
 * keeping the overall general question score.
 */
package nl.selvilin.selftest.api.model.mapper

import nl.selvilin.domain.selftest.selftest.model.ProblemAreaResult
import nl.selvilin.domain.selftest.selftest.model.SelfTestResult
import nl.selvilin.domain.selftest.selftest.model.SelfTestSeverity
import nl.selvilin.selftest.api.model.SelfTestResultRemote

fun SelfTestResultRemote.mapToDomain() = SelfTestResult(
	results = results.map {
		// Severity is computed from the score through SelfTestSeverity.fromScore, and the raw
		// score is kept next to it.
		ProblemAreaResult(
			problemAreaCode = it.problemAreaCode,
			severity = SelfTestSeverity.fromScore(it.score),
			score = it.score
		)
	},
	generalQuestionScore = generalQuestionScore
)
