/*
 * Links a problem area code to a SelfTestSeverity and an Int score.
 */
package nl.selvilin.domain.selftest.selftest.model

data class ProblemAreaResult(
    val problemAreaCode: String,
    val severity: SelfTestSeverity,
    val score: Int
)
