/*
 * Two commands: show a dialog with text and an optional button label, or dismiss it.
 */
package nl.selvilin.ui.home.missinguserinfo

sealed interface MissingUserInfoCommand {
    data class ShowDialog(
        val title: String,
        val description: String,
        val buttonText: String? = null,
    ) : MissingUserInfoCommand

    data object Dismiss : MissingUserInfoCommand
}
