/*
 * Declares home screen commands, such as showing the dialog about missing user information.
 */
package nl.selvilin.ui.home

sealed interface HomeCommand {
    data object ShowMissingUserInfoDialog : HomeCommand
}
