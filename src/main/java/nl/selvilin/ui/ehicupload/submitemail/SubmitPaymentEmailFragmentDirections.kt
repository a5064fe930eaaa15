/*
 * Builds the navigation actions that leave the submit-email screen. Each companion factory returns
 * a NavDirections whose actionId names the route and whose arguments Bundle carries the
 * destination's inputs. Two of the routes have argument classes that fill the Bundle under fixed
 * string keys. The other two are ActionOnlyNavDirections, which carry only an action id. The
 * Bundle is rebuilt on each read of arguments, so a caller can read it any number of times.
 */
package nl.selvilin.ui.ehicupload.submitemail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.TriageModel

abstract class SubmitPaymentEmailFragmentDirections {
  data class ActionSubmitEmailFragmentToTriageStarterFragment(
    public val triageModel: TriageModel
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_submitEmailFragment_to_triageStarterFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class and not on the instance, and Parcelable is tested
        // first, so a type that implements both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putParcelable("triageModel", this.triageModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putSerializable("triageModel", this.triageModel as Serializable)
        } else {
          // This throws only when arguments is read, not when the direction is built.
          throw UnsupportedOperationException(TriageModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionSubmitEmailFragmentToChatFragment(
    public val isArchive: Boolean = false,
    public val shouldNavigateToHome: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_submitEmailFragment_to_chatFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These key strings must match the argument names that the chat destination reads, or the
        // destination will not find the values.
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }
  }

  public companion object {
    public fun actionSubmitEmailFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_submitEmailFragment_to_homeFragment)

    public fun actionSubmitEmailFragmentToTriageStarterFragment(triageModel: TriageModel):
        NavDirections = ActionSubmitEmailFragmentToTriageStarterFragment(triageModel)

    /**
     * Because of the defaults, a caller can set just one flag:
     * actionSubmitEmailFragmentToChatFragment(isArchive = true) gives a Bundle with isArchive=true
     * and shouldNavigateToHome=false.
     */
    public fun actionSubmitEmailFragmentToChatFragment(
      isArchive: Boolean = false,
      shouldNavigateToHome: Boolean = false
    ): NavDirections = ActionSubmitEmailFragmentToChatFragment(isArchive, shouldNavigateToHome)

    public fun actionSubmitEmailFragmentToTriageNotAvailableDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_submitEmailFragment_to_triageNotAvailableDialogFragment)
  }
}
