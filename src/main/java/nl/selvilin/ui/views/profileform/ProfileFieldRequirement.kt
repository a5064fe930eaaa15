/*
 * Marks a profile form field as hidden, or as visible with a value rule and an enabled flag that
 * defaults to true.
 */
package nl.selvilin.ui.views.profileform

sealed interface ProfileFieldRequirement {
    
    data class Visible(
        val valueRequirement: ValueRequirement,
        val enabled: Boolean = true,
    ) : ProfileFieldRequirement
    
    data object Hidden : ProfileFieldRequirement
}
