/*
 * SelfTestQuestion variant with Int minimum and maximum bounds beside the inherited code, title,
 * description and skippablePageCount.
 */
package nl.selvilin.domain.selftest.selftest.model

data class NumericQuestion(
    override val code: String,
    override val description: String?,
    override val title: String,
    val maximum: Int,
    val minimum: Int,
    override val skippablePageCount: Int
) : SelfTestQuestion()
