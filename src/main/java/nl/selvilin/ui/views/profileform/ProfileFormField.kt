/*
 * Models one form field as either hidden, or visible with a value, an enabled flag and an optional
 * error.
 */
package nl.selvilin.ui.views.profileform

sealed interface ProfileFormField {
    data object Hidden : ProfileFormField
    data class Visible(val value: Any?, val enabled: Boolean = true, val error: String? = null) :
        ProfileFormField
}
