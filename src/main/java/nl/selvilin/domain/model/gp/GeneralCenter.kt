package nl.selvilin.domain.model.gp

/**
 * A general practice center; id is its AGB code.
 */
data class GeneralCenter(
    val id: String,
    val name: String
)
