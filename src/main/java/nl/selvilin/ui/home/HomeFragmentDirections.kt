/*
 * Builds the NavDirections objects that navigation uses to leave the home screen, one factory per
 * action in the companion object. Actions with no arguments return a plain ActionOnlyNavDirections
 * holding only an action id. Actions with arguments return a nested data class that keeps the
 * values as properties and packs them into a Bundle only when arguments is read. The generic
 * dialog action is forwarded to the graph-wide directions object, so its id and Bundle are built
 * there.
 */
package nl.selvilin.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.R
import nl.selvilin.ui.appointment.model.AppointmentViewType
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageModel

/**
 * The private constructor blocks instances, so callers only ever use the companion functions.
 */
abstract class HomeFragmentDirections private constructor() {
  public companion object {
    /**
     * ActionOnlyNavDirections carries this action id with an empty arguments Bundle.
     */
    public fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    /**
     * Default values match those of the data class, so calling with no arguments yields
     * isArchive=false and shouldNavigateToHome=false in the Bundle.
     */
    public fun actionHomeFragmentToChatFragment(isArchive: Boolean = false,
        shouldNavigateToHome: Boolean = false): NavDirections =
        ActionHomeFragmentToChatFragment(isArchive, shouldNavigateToHome)

    /**
     * Every parameter has a default, so actionHomeFragmentToAppointmentFragment(isIntake = true)
     * yields viewType SCHEDULE, both ids null and isEditIntakeAppointment false.
     */
    public fun actionHomeFragmentToAppointmentFragment(viewType: AppointmentViewType =
        AppointmentViewType.SCHEDULE, messageId: String? = null, appointmentId: String? = null,
        isIntake: Boolean = false, isEditIntakeAppointment: Boolean = false): NavDirections =
        ActionHomeFragmentToAppointmentFragment(viewType, messageId, appointmentId, isIntake,
            isEditIntakeAppointment)

    /**
     * appointmentId is non-null here, unlike in the appointment action, so a cancel request always
     * puts a String into the Bundle.
     */
    public fun actionHomeFragmentToCancelAppointmentAlertDialogFragment(appointmentId: String):
        NavDirections = ActionHomeFragmentToCancelAppointmentAlertDialogFragment(appointmentId)

    public fun actionHomeFragmentToTrialExpiredDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_trialExpiredDialog)

    public fun actionHomeFragmentToPrivacyPolicyDialog(url: String): NavDirections =
        ActionHomeFragmentToPrivacyPolicyDialog(url)

    public fun actionHomeFragmentToTriageStarterFragment(triageModel: TriageModel): NavDirections =
        ActionHomeFragmentToTriageStarterFragment(triageModel)

    public fun actionHomeFragmentToEhicUploadingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_ehicUploadingFragment)

    public fun actionHomeFragmentToTriageNotAvailableDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_triageNotAvailableDialogFragment)

    public fun actionHomeFragmentToInAppReviewDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_inAppReviewDialog)

    public fun actionHomeFragmentToSelectReportedPersonFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_selectReportedPersonFragment)

    public fun actionHomeFragmentToMissingUserInfoDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_missingUserInfoDialog)

    /**
     * The global action is delegated so its id and arguments come from
     * SelvilinNavGraphDirections, not from a homeFragment action.
     */
    public fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections = SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
  }

  public data class ActionHomeFragmentToChatFragment(
    public val isArchive: Boolean = false,
    public val shouldNavigateToHome: Boolean = false,
  ) : NavDirections {
    /**
     * actionId is declared in the class body rather than the constructor, so data class equality
     * and copy compare and carry only the two flags.
     */
    public override val actionId: Int = R.id.action_homeFragment_to_chatFragment

    /**
     * The getter builds a new Bundle on every read, so edits to one returned Bundle never reach
     * later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }
  }

  public data class ActionHomeFragmentToAppointmentFragment(
    public val viewType: AppointmentViewType = AppointmentViewType.SCHEDULE,
    public val messageId: String? = null,
    public val appointmentId: String? = null,
    public val isIntake: Boolean = false,
    public val isEditIntakeAppointment: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_appointmentFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The put method is picked at runtime from the declared type. If AppointmentViewType were
        // neither Parcelable nor Serializable, no branch would run and the Bundle would have no
        // viewType key. Nothing is thrown in that case.
        if (Parcelable::class.java.isAssignableFrom(AppointmentViewType::class.java)) {
          result.putParcelable("viewType", this.viewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AppointmentViewType::class.java)) {
          result.putSerializable("viewType", this.viewType as Serializable)
        }
        // putString accepts null, so a null messageId or appointmentId is still stored under its
        // key as null.
        result.putString("messageId", this.messageId)
        result.putString("appointmentId", this.appointmentId)
        result.putBoolean("isIntake", this.isIntake)
        result.putBoolean("isEditIntakeAppointment", this.isEditIntakeAppointment)
        return result
      }
  }

  /**
   * Only the appointment id travels to the cancel dialog.
   */
  public data class ActionHomeFragmentToCancelAppointmentAlertDialogFragment(
    public val appointmentId: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_homeFragment_to_cancelAppointmentAlertDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("appointmentId", this.appointmentId)
        return result
      }
  }

  public data class ActionHomeFragmentToPrivacyPolicyDialog(
    public val url: String,
  ) : NavDirections {
    /**
     * This action's url is the only value in its Bundle.
     */
    public override val actionId: Int = R.id.action_homeFragment_to_privacyPolicyDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  public data class ActionHomeFragmentToTriageStarterFragment(
    public val triageModel: TriageModel,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_triageStarterFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This check matches the one for viewType, but its final branch throws instead of skipping
        // the key.
        if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putParcelable("triageModel", this.triageModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putSerializable("triageModel", this.triageModel as Serializable)
        } else {
          // The exception is raised when arguments is read, not when the directions object is
          // built, so construction succeeds and the failure appears at navigation time.
          throw
              UnsupportedOperationException(TriageModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
