/*
 * Lists the fixed choices for how a general practitioner is set up, two of them carrying an AGB
 * code and a name.
 */
package nl.selvilin.config

import androidx.annotation.Keep

sealed class PredefinedGp {
    @Keep
    data class SingleCenter(val agbCode: String, val centerName: String) : PredefinedGp()

    @Keep
    data class SinglePractice(val agbCode: String, val practiceName: String) : PredefinedGp()

    @Keep
    data object MultiplePractices : PredefinedGp()

    @Keep
    data object RegionalPractice : PredefinedGp()

    @Keep
    data object Undefined : PredefinedGp()
}
