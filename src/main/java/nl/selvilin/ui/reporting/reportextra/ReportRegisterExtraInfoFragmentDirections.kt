/*
 * Builds the NavDirections for each destination reachable from the extra-info reporting screen.
 * The private constructor leaves the companion factories as the only entry point. Home,
 * triage-not-available and result-dialog moves carry only an action id. The chat and
 * triage-starter moves are data classes that build a Bundle from their fields when `arguments` is
 * read.
 */
package nl.selvilin.ui.reporting.reportextra

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.TriageModel

abstract class ReportRegisterExtraInfoFragmentDirections private constructor() {
    public companion object {
        public fun actionReportRegisterExtraInfoFragmentToHomeFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_reportRegisterExtraInfoFragment_to_homeFragment)

        /**
         * Both flags default to false, so a call with no arguments sends the bundle
         * {isArchive=false, shouldNavigateToHome=false}.
         */
        public fun actionReportRegisterExtraInfoFragmentToChatFragment(isArchive: Boolean = false,
                shouldNavigateToHome: Boolean = false):
                NavDirections = ActionReportRegisterExtraInfoFragmentToChatFragment(isArchive,
                shouldNavigateToHome)

        public fun actionReportRegisterExtraInfoFragmentToTriageStarterFragment(triageModel: TriageModel):
                NavDirections = ActionReportRegisterExtraInfoFragmentToTriageStarterFragment(triageModel)

        public fun actionReportRegisterExtraInfoFragmentToTriageNotAvailableDialogFragment():
                NavDirections =
                ActionOnlyNavDirections(R.id.action_reportRegisterExtraInfoFragment_to_triageNotAvailableDialogFragment)

        public fun actionReportRegisterExtraInfoFragmentToCovResultDialogFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_reportRegisterExtraInfoFragment_to_covResultDialogFragment)
    }

    public data class ActionReportRegisterExtraInfoFragmentToChatFragment(
        public val isArchive: Boolean = false,
        public val shouldNavigateToHome: Boolean = false
    ) : NavDirections {
        /**
         * The action id is fixed per class. Equality between two instances depends only on the two
         * flags.
         */
        override val actionId: Int = R.id.action_reportRegisterExtraInfoFragment_to_chatFragment

        @Suppress("DEPRECATION")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing one returned bundle does not
                // affect later reads.
                val result = Bundle()
                result.putBoolean("isArchive", this.isArchive)
                result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
                return result
            }
    }

    public data class ActionReportRegisterExtraInfoFragmentToTriageStarterFragment(
        public val triageModel: TriageModel
    ) : NavDirections {
        override val actionId: Int = R.id.action_reportRegisterExtraInfoFragment_to_triageStarterFragment

        @Suppress("DEPRECATION")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a TriageModel that implements both interfaces is
                // stored as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java)) {
                    result.putParcelable("triageModel", this.triageModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
                    result.putSerializable("triageModel", this.triageModel as Serializable)
                } else {
                    // This check is on the class, so if TriageModel is neither type, every read of
                    // `arguments` throws.
                    throw UnsupportedOperationException(TriageModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
