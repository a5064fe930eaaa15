/*
 * Serializable value with a choice code and optional skip settings, where null means unset.
 */
package nl.selvilin.selftest.selftest.model

import java.io.Serializable

data class SelfTestChoiceExtra(
    val code: String,
    val skippablePageCount: Int?,
    val skipEnabled: Boolean?,
) : Serializable {
    companion object
}
