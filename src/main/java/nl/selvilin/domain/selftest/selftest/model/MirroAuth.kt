/*
 * Pairs a url with an Int expiresIn; both are fixed once built.
 */
package nl.selvilin.domain.selftest.selftest.model

data class MirroAuth(
    val url: String,
    val expiresIn: Int,
)
