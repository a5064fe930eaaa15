/*
 * Builds the dialogs shown around PIN login failures: a warning when one attempt remains, a
 * blocking notice whose single button hands control back to the caller, and a confirmation before
 * data is wiped. The first and third start from DialogUtils.createOkDialog. Only the wipe
 * confirmation is shown before it is returned.
 */
package nl.selvilin.ui.onboarding.pincode

import android.content.Context

import androidx.appcompat.app.AlertDialog

import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.DialogUtils

object PincodeDialogBuilder {
    fun buildOneIncorrectAttemptLeftDialog(context: Context): AlertDialog {
        val dialogBuilder = DialogUtils.createOkDialog(
            context,
            R.string.pin_login_warning_title,
            R.string.pin_login_warning_message
        )
        // Outside touches cannot dismiss the warning, so the user has to acknowledge it through
        // the dialog itself.
        dialogBuilder.setCanceledOnTouchOutside(false)
        return dialogBuilder
    }

    fun buildLoginFailedMessageDialog(context: Context, dismissCallback: () -> Unit): AlertDialog {
        return AlertDialog.Builder(context).apply {
            setTitle(R.string.pin_login_blocked_title)
            setMessage(R.string.pin_login_blocked_message)
            // setCancelable(false) is called twice; with it, neither back press nor outside touch
            // closes the dialog, so dismissCallback runs only from the reset button.
            setCancelable(false)
            setPositiveButton(R.string.pin_login_reset_pin) { _, _ ->
                dismissCallback()
            }
            setCancelable(false)
        }.create()
    }

    fun buildLoginFailedWipeDataConfirmationDialog(
        context: Context,
        confirmCallback: () -> Unit
    ): AlertDialog {
        val dialog = DialogUtils.createOkDialog(
            context,
            R.string.pin_login_reset_confirmation_title,
            R.string.pin_login_reset_confirmation_message
        ) { _, _ ->
            confirmCallback()
        }

        dialog.setCanceledOnTouchOutside(false)
        // With both cancel paths blocked, the user can leave this dialog only through its OK
        // button, which runs confirmCallback.
        dialog.setCancelable(false)
        // Unlike the other two builders, this one shows the dialog before returning it.
        dialog.show()
        return dialog
    }
}
