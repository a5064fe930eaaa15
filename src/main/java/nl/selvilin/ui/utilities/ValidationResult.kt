package nl.selvilin.ui.utilities

/**
 * Outcome of checking one form value; Invalid carries the message to show at the field.
 */
sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Invalid(val error: String) : ValidationResult()
}
