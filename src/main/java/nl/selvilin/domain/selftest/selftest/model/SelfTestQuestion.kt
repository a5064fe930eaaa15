/*
 * Sealed base for self test questions, sharing code, title, optional description and skippable
 * page count.
 */
package nl.selvilin.domain.selftest.selftest.model

sealed class SelfTestQuestion {
    abstract val code: String
    abstract val description: String?
    abstract val title: String
    abstract val skippablePageCount: Int

    /**
     * Abstract so that each subclass must provide it; a data class subclass gets a generated one.
     */
    abstract override fun hashCode(): Int
}
