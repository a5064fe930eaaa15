/*
 * Builds the navigation actions that leave the report registration info screen, each pairing an
 * action id with a Bundle of its arguments. Callers go through the companion factories, which all
 * return NavDirections. An action with arguments gets its own data class whose arguments getter
 * writes them under fixed keys, while argument-free actions use ActionOnlyNavDirections. The
 * generic dialog action is delegated to the graph-wide directions, and the private constructor
 * stops the outer class from being instantiated.
 */
package nl.selvilin.ui.reporting.reportregistration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.R
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageModel

public abstract class ReportRegisterInfoFragmentDirections private constructor() {
  /**
   * Carries the reported user details to the extra-info screen; a fresh Bundle is built on every
   * read of arguments.
   */
  public data class ActionReportRegisterInfoFragmentToReportRegisterExtraInfoFragment(
    public val userInfo: ReportedUserInfo
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_reportRegisterInfoFragment_to_reportRegisterExtraInfoFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type implementing both is stored with
        // putParcelable; the "userInfo" key must match the name the receiving screen reads.
        if (Parcelable::class.java.isAssignableFrom(ReportedUserInfo::class.java)) {
          result.putParcelable("userInfo", this.userInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReportedUserInfo::class.java)) {
          result.putSerializable("userInfo", this.userInfo as Serializable)
        } else {
          throw UnsupportedOperationException(ReportedUserInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Both flags default to false, so actionReportRegisterInfoFragmentToChatFragment() with no
   * arguments puts isArchive=false and shouldNavigateToHome=false into the bundle.
   */
  public data class ActionReportRegisterInfoFragmentToChatFragment(
    public val isArchive: Boolean = false,
    public val shouldNavigateToHome: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_reportRegisterInfoFragment_to_chatFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Both booleans are always written, even when they are false, so the receiver never falls
        // back to its own defaults.
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }
  }

  public data class
      ActionReportRegisterInfoFragmentToTriageStarterFragment(public val triageModel: TriageModel) :
      NavDirections {
    public override val actionId: Int = R.id.action_reportRegisterInfoFragment_to_triageStarterFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same Parcelable-first choice as userInfo, under the key "triageModel".
        if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putParcelable("triageModel", this.triageModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putSerializable("triageModel", this.triageModel as Serializable)
        } else {
          throw UnsupportedOperationException(TriageModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionReportRegisterInfoFragmentToReportRegisterExtraInfoFragment(userInfo: ReportedUserInfo): NavDirections =
        ActionReportRegisterInfoFragmentToReportRegisterExtraInfoFragment(userInfo)

    /**
     * An argument-free action carries only its action id, and ActionOnlyNavDirections supplies an
     * empty arguments Bundle.
     */
    public fun actionReportRegisterInfoFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reportRegisterInfoFragment_to_homeFragment)

    public fun actionReportRegisterInfoFragmentToChatFragment(isArchive: Boolean = false,
        shouldNavigateToHome: Boolean = false): NavDirections =
        ActionReportRegisterInfoFragmentToChatFragment(isArchive, shouldNavigateToHome)

    public fun actionReportRegisterInfoFragmentToTriageStarterFragment(triageModel: TriageModel):
        NavDirections = ActionReportRegisterInfoFragmentToTriageStarterFragment(triageModel)

    public fun actionReportRegisterInfoFragmentToTriageNotAvailableDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reportRegisterInfoFragment_to_triageNotAvailableDialogFragment)

    public fun actionReportRegisterInfoFragmentToCovResultDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reportRegisterInfoFragment_to_covResultDialogFragment)

    /**
     * Forwards to SelvilinNavGraphDirections, exposing its global generic dialog action alongside
     * this screen's own actions.
     */
    public fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections =
        SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
  }
}
