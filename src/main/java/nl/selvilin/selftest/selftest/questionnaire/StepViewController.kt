/*
 * Lets the questionnaire host push a step's 1-based progress and total into a step view.
 */
package nl.selvilin.selftest.selftest.questionnaire

interface StepViewController {
    fun setProgress(
        progress: Int,
        max: Int
    )
}
