/*
 * Builds the navigation requests that leave the practitioner selection screen. One request goes to
 * the registration form with an ExtraOnboardingInfo and a skip flag. The other goes to a
 * cancel/continue dialog with a title, a message and a continue flag. The companion functions
 * create the data classes, and navigation then reads actionId and arguments, where arguments
 * builds a new Bundle on each read.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo

public abstract class GeneralPractitionerSelectionFragmentDirections {
  public companion object {
    public fun
        /**
         * isSkipped defaults to false and is always written to the Bundle, so the registration
         * form gets the "isSkipped" key even when the caller leaves it out.
         */
        actionGeneralPractitionerSelectionFragmentToRegistrationFormFragment(extraOnboardingInfo:
        ExtraOnboardingInfo, isSkipped: Boolean = false): NavDirections =
        ActionGeneralPractitionerSelectionFragmentToRegistrationFormFragment(extraOnboardingInfo,
        isSkipped)

    public fun
        actionGeneralPractitionerSelectionFragmentToCancelContinueDialogFragment(title: String,
        message: String, canContinue: Boolean): NavDirections =
        ActionGeneralPractitionerSelectionFragmentToCancelContinueDialogFragment(title, message,
        canContinue)
  }

  public data class ActionGeneralPractitionerSelectionFragmentToRegistrationFormFragment(
    public val extraOnboardingInfo: ExtraOnboardingInfo,
    public val isSkipped: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_generalPractitionerSelectionFragment_to_registrationFormFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS", "RestrictedApi")
      get() {
        val result = Bundle()
        // extraOnboardingInfo is required and non-null. If its type is neither Parcelable nor
        // Serializable, reading arguments throws UnsupportedOperationException, and the request
        // cannot be carried out.
        if (Parcelable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putParcelable("extraOnboardingInfo", this.extraOnboardingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putSerializable("extraOnboardingInfo", this.extraOnboardingInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ExtraOnboardingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isSkipped", this.isSkipped)
        return result
      }
  }

  public data class ActionGeneralPractitionerSelectionFragmentToCancelContinueDialogFragment(
    public val title: String,
    public val message: String,
    public val canContinue: Boolean
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_generalPractitionerSelectionFragment_to_cancelContinueDialogFragment

    /**
     * This uses the same keys as the general practice screen's dialog request, so the dialog reads
     * title, message and canContinue the same way from either screen. Only actionId differs.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putBoolean("canContinue", this.canContinue)
        return result
      }
  }
}
