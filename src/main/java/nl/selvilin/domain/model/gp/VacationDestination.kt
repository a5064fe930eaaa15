package nl.selvilin.domain.model.gp

/**
 * A holiday or refugee destination the user can pick during onboarding.
 */
data class VacationDestination(
    val id: String,
    val name: String
)
