/*
 * Groups a coded list of SelfTestQuestion items with one MirroModule.
 */
package nl.selvilin.domain.selftest.selftest.model

data class Questionnaire(
    val code: String,
    val questions: List<SelfTestQuestion>,
    val mirro: MirroModule
)
