package nl.selvilin.domain.model.gp

/**
 * A general practitioner; id is its AGB code.
 */
data class GeneralPractitioner(
    val id: String,
    val name: String
)
