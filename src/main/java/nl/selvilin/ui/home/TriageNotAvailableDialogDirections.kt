/*
 * Maps a dialog model to the same global generic dialog action that GenericDialogDirections
 * produces, so only the model's contents set this dialog apart.
 */
package nl.selvilin.ui.home

import androidx.navigation.NavDirections
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.dialogs.DialogModel

internal class TriageNotAvailableDialogDirections(
    private val directions: ChatFragmentDirections.Companion
) : (DialogModel) -> NavDirections {
    override fun invoke(dialog: DialogModel): NavDirections =
        directions.actionGlobalGenericDialogFragment(dialog)
}
