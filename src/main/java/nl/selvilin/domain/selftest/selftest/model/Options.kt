/*
 * One option with a code and title; score and skipEnabled may be null.
 */
package nl.selvilin.domain.selftest.selftest.model

data class Options(
    val code: String,
    val title: String,
    val score: Int?,
    val skipEnabled: Boolean?
)
