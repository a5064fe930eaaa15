package nl.selvilin.domain.model.gp

/**
 * A general practice; id is its AGB code.
 */
data class GeneralPractice(
    val id: String,
    val name: String
)
