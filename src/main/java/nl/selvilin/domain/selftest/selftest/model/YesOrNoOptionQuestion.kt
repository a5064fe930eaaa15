/*
 * Self test question variant that adds a list of options; being a data class, it generates the
 * hashCode the base requires.
 */
package nl.selvilin.domain.selftest.selftest.model

data class YesOrNoOptionQuestion(
    override val code: String,
    override val description: String?,
    override val title: String,
    val options: List<Options>,
    override val skippablePageCount: Int
) : SelfTestQuestion()
