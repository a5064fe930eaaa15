/*
 * Turns a triage dialog model into a generic dialog model and navigates to the destination the
 * caller builds from it.
 */
package nl.selvilin.ui.utilities.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.analytics.PageName
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageDialogModel

fun Fragment.showTriageCustomDialog(
    model: TriageDialogModel,
    navDestination: (dialogModel: DialogModel) -> NavDirections,
    dialogType: String
) {
    navigateSafe(
        navDestination(
            DialogModel(
                title = model.title,
                description = model.description,
                primaryButtonText = model.buttons?.firstOrNull()?.buttonText,
                dialogType = dialogType,
                pageName = PageName.TRIAGE_CUSTOM_POPUP
            )
        )
    )
}
