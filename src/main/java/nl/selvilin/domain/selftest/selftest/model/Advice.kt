/*
 * Advice text with nullable outcome modules and a nullable useMirro flag.
 */
package nl.selvilin.domain.selftest.selftest.model

data class Advice(
    val adviceText: String,
    val outComes: List<OutcomeModule>?,
    val useMirro: Boolean?
)
