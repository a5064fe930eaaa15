/*
 * SelfTestQuestion variant carrying a list of Options beside the inherited code, title,
 * description and skippablePageCount.
 */
package nl.selvilin.domain.selftest.selftest.model

data class MultiOptionQuestion(
    override val code: String,
    override val description: String?,
    override val title: String,
    val options: List<Options>,
    override val skippablePageCount: Int
) : SelfTestQuestion()
