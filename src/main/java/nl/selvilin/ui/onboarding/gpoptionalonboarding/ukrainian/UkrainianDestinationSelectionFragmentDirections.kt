/*
 * Builds the two navigation actions that leave the Ukrainian destination selection screen. One
 * goes to the registration form with the collected ExtraOnboardingInfo and a skip flag; the other
 * goes to the cancel/continue dialog. Each action class pairs a fixed action id with a Bundle that
 * is rebuilt on every read of arguments. The Bundle keys must match the names the destination's
 * args class reads.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.ukrainian

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo

/**
 * Private constructor: only the companion factories and the nested action classes are used.
 */
abstract class UkrainianDestinationSelectionFragmentDirections private constructor() {
  public companion object {
    /**
     * isSkipped defaults to false, so a caller passing only the info gets a registration that is
     * not skipped.
     */
    public fun actionUkrainianDestinationSelectionFragmentToRegistrationFormFragment(
      extraOnboardingInfo: ExtraOnboardingInfo,
      isSkipped: Boolean = false,
    ): NavDirections =
        ActionUkrainianDestinationSelectionFragmentToRegistrationFormFragment(extraOnboardingInfo,
        isSkipped)

    /**
     * The parameters carry the caller's names; the Bundle keys are the dialog's argument names.
     */
    public fun actionUkrainianDestinationSelectionFragmentToCancelContinueDialogFragment(
      titleText: String,
      descriptionText: String,
      canContinue: Boolean,
    ): NavDirections =
        ActionUkrainianDestinationSelectionFragmentToCancelContinueDialogFragment(titleText,
        descriptionText, canContinue)
  }

  public data class ActionUkrainianDestinationSelectionFragmentToRegistrationFormFragment(
    public val extraOnboardingInfo: ExtraOnboardingInfo,
    public val isSkipped: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_ukrainianDestinationSelectionFragment_to_registrationFormFragment

    /**
     * A new Bundle is built on each access, so changes made to one returned Bundle do not carry
     * into the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable; a type implementing neither throws when arguments is read.
        if (Parcelable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          // The cast cannot fail: this branch is only taken when ExtraOnboardingInfo implements
          // Parcelable.
          result.putParcelable("extraOnboardingInfo", this.extraOnboardingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putSerializable("extraOnboardingInfo", this.extraOnboardingInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ExtraOnboardingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written every time, default included, so the receiving screen never finds the key
        // missing.
        result.putBoolean("isSkipped", this.isSkipped)
        return result
      }
  }

  public data class ActionUkrainianDestinationSelectionFragmentToCancelContinueDialogFragment(
    public val titleText: String,
    public val descriptionText: String,
    public val canContinue: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_ukrainianDestinationSelectionFragment_to_cancelContinueDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Renaming "title" or "message" here would make
        // CancelContinueDialogFragmentArgs.fromBundle throw for a missing required argument.
        result.putString("title", this.titleText)
        result.putString("message", this.descriptionText)
        // Always written, which fromBundle needs: it throws when canContinue is absent rather than
        // reading false.
        result.putBoolean("canContinue", this.canContinue)
        return result
      }
  }
}
