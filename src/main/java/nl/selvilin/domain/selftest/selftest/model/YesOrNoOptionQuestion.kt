package nl.selvilin.domain.selftest.selftest.model

/**
 * Being a data class, it supplies the hashCode that SelfTestQuestion leaves abstract.
 */
data class YesOrNoOptionQuestion(
    val code: String,
    val description: String?,
    val title: String,
    val options: List<Options>,
    val skippablePageCount: Int
) : SelfTestQuestion()
