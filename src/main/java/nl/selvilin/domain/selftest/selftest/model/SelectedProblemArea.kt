/*
 * Pairs a problem area code with its score and the general question score.
 */
package nl.selvilin.domain.selftest.selftest.model

data class SelectedProblemArea(
    val generalQuestionScore: Int,
    val problemAreaCode: String,
    val score: Int
)
