/*
 * Builds the NavDirections for the two navigation actions that leave the vacation destination
 * selection screen. The companion factory functions wrap their arguments in one of two action
 * classes. Each class reports a fixed action id and packs its values into a Bundle under string
 * keys that the destination reads back. equals and hashCode compare every argument, so two
 * directions built from the same values count as equal.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.vacation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo

/**
 * The private constructor stops instances of the outer class from being made, so callers use only
 * the companion functions and the nested action classes.
 */
abstract class VacationDestinationSelectionFragmentDirections private constructor() {
  public companion object {
    /**
     * isSkipped defaults to false, so callers that leave it out send an explicit false rather than
     * omitting the key.
     */
    public fun actionVacationDestinationSelectionFragmentToRegistrationFormFragment(
      extraOnboardingInfo: ExtraOnboardingInfo,
      isSkipped: Boolean = false,
    ): NavDirections {
      return ActionVacationDestinationSelectionFragmentToRegistrationFormFragment(extraOnboardingInfo, isSkipped)
    }

    public fun actionVacationDestinationSelectionFragmentToCancelContinueDialogFragment(
      title: String,
      message: String,
      canContinue: Boolean,
    ): NavDirections {
      return ActionVacationDestinationSelectionFragmentToCancelContinueDialogFragment(title, message,
          canContinue)
    }
  }

  class ActionVacationDestinationSelectionFragmentToRegistrationFormFragment(
    public val extraOnboardingInfo: ExtraOnboardingInfo,
    public val isSkipped: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_vacationDestinationSelectionFragment_to_registrationFormFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class each time the bundle is read and tries Parcelable
        // before Serializable. If the class is neither, reading arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putParcelable("extraOnboardingInfo", this.extraOnboardingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putSerializable("extraOnboardingInfo", this.extraOnboardingInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ExtraOnboardingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // These key strings must match the argument names the destination expects, or the
        // destination will not find the values.
        result.putBoolean("isSkipped", this.isSkipped)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is
          ActionVacationDestinationSelectionFragmentToRegistrationFormFragment) {
        return false
      }
      if (extraOnboardingInfo != other.extraOnboardingInfo) {
        return false
      }
      if (isSkipped != other.isSkipped) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      // Hash codes are combined as 31 times the running value plus the next field. For example, if
      // extraOnboardingInfo hashes to 10 and isSkipped is true (Boolean hash 1231), the result is
      // 310 + 1231 = 1541.
      var result = extraOnboardingInfo.hashCode()
      result = 31 * result + isSkipped.hashCode()
      return result
    }

    public override fun toString(): String {
      return "ActionVacationDestinationSelectionFragmentToRegistrationFormFragment(extraOnboardingInfo=${extraOnboardingInfo}, isSkipped=${isSkipped})"
    }
  }

  class ActionVacationDestinationSelectionFragmentToCancelContinueDialogFragment(
    public val title: String,
    public val message: String,
    public val canContinue: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_vacationDestinationSelectionFragment_to_cancelContinueDialogFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so callers cannot change the stored
        // values through it.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putBoolean("canContinue", this.canContinue)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is
          ActionVacationDestinationSelectionFragmentToCancelContinueDialogFragment) {
        return false
      }
      if (title != other.title) {
        return false
      }
      if (message != other.message) {
        return false
      }
      if (canContinue != other.canContinue) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      // The fields are combined in declaration order, so swapping title and message usually gives
      // a different hash even though the same strings are used.
      var result = title.hashCode()
      result = 31 * result + message.hashCode()
      result = 31 * result + canContinue.hashCode()
      return result
    }

    public override fun toString(): String {
      return "ActionVacationDestinationSelectionFragmentToCancelContinueDialogFragment(title=${title}, message=${message}, canContinue=${canContinue})"
    }
  }
}
