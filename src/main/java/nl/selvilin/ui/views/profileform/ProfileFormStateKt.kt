/*
 * Unwraps a ProfileFormField to its Visible case.
 */
@file:JvmName("ProfileFormStateKt")

package nl.selvilin.ui.views.profileform

/**
 * Hidden throws IllegalStateException through error().
 */
fun ProfileFormField.requireVisible() = when (this) {
    is ProfileFormField.Visible -> this
    is ProfileFormField.Hidden -> error("ProfileFormField is hidden")
}

/**
 * Hidden gives null, for use with ?.
 */
fun ProfileFormField.visibleOrNull() = when (this) {
    is ProfileFormField.Visible -> this
    is ProfileFormField.Hidden -> null
}
