/*
 * Builds the NavDirections this registration screen navigates with. One is a local action to the
 * cancel-continue dialog that carries title, message and canContinue. The other is a global action
 * to the generic dialog, which the nav graph's own directions object creates. The constructor is
 * private and only the companion has members, so callers use the companion functions and never
 * create an instance.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.registration

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.R
import nl.selvilin.ui.dialogs.DialogModel

abstract class RegistrationFormFragmentDirections private constructor() {
  public companion object {
    public fun actionRegistrationFormFragmentToCancelContinueDialogFragment(
      title: String,
      message: String,
      canContinue: Boolean,
    ): NavDirections = ActionRegistrationFormFragmentToCancelContinueDialogFragment(
      title = title,
      message = message,
      canContinue = canContinue,
    )

    /**
     * Delegates to the global action on the nav graph.
     */
    public fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections =
        SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
  }

  public data class ActionRegistrationFormFragmentToCancelContinueDialogFragment(
    public val title: String,
    public val message: String,
    public val canContinue: Boolean,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_registrationFormFragment_to_cancelContinueDialogFragment

    /**
     * A new Bundle is built on every read, so changing the returned Bundle leaves later reads
     * unaffected.
     */
    override val arguments: Bundle
      get() {
        // The keys must match the names CancelContinueDialogFragmentArgs.fromBundle reads.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putBoolean("canContinue", this.canContinue)
        return result
      }
  }
}
