/*
 * Turns a dialog model into the navigation action that opens the global generic dialog.
 */
package nl.selvilin.ui.home

import androidx.navigation.NavDirections
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.dialogs.DialogModel

/**
 * Keeps no state but the companion, so any dialog may reuse one instance.
 */
internal class GenericDialogDirections(
    private val directions: ChatFragmentDirections.Companion
) : (DialogModel) -> NavDirections {
    override fun invoke(dialog: DialogModel): NavDirections =
        directions.actionGlobalGenericDialogFragment(dialog)
}
