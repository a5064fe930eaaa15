/*
 * Builds the global generic dialog action from a dialog model, the same action the other dialog
 * mappers produce, so the model carries this case's content.
 */
package nl.selvilin.ui.home

import androidx.navigation.NavDirections
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.dialogs.DialogModel

internal class TriagePermanentlyClosedDialogDirections(
    private val directions: ChatFragmentDirections.Companion
) : (DialogModel) -> NavDirections {
    override fun invoke(dialog: DialogModel): NavDirections =
        directions.actionGlobalGenericDialogFragment(dialog)
}
