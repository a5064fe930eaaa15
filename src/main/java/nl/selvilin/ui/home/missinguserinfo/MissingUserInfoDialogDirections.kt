/*
 * Exposes one navigation action that passes a DialogModel straight to the graph-wide generic
 * dialog action; the private constructor blocks creating instances.
 */
package nl.selvilin.ui.home.missinguserinfo

import androidx.navigation.NavDirections
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.dialogs.DialogModel

class MissingUserInfoDialogDirections private constructor() {
  companion object {
    public fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections =
        SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
  }
}
