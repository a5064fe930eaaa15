/*
 * Defines the navigation actions out of the pincode screen. The action to splash carries no
 * arguments. The action to bio auth carries a BioViewType in the bundle under the key "viewType",
 * which defaults to SETTING.
 */
package nl.selvilin.ui.onboarding.pincode

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewType

class PincodeFragmentDirections private constructor() {
    data class ActionPincodeFragmentToBioAuthFragment(
        val viewType: BioViewType = BioViewType.SETTING
    ) : NavDirections {
        override val actionId = R.id.action_pincodeFragment_to_bioAuthFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Bundles the enum as Parcelable if it implements Parcelable, and otherwise as
                // Serializable; a type that is neither leaves the bundle empty.
                if (Parcelable::class.java.isAssignableFrom(BioViewType::class.java)) {
                    result.putParcelable("viewType", viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BioViewType::class.java)) {
                    result.putSerializable("viewType", viewType as Serializable)
                }
                return result
            }
    }

    companion object {
        fun actionPincodeFragmentToSplashFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pincodeFragment_to_splashFragment)

        /**
         * Returns the data-class form, so the argument bundle is built lazily when the navigator
         * reads arguments.
         */
        fun actionPincodeFragmentToBioAuthFragment(
            viewType: BioViewType = BioViewType.SETTING
        ): NavDirections = ActionPincodeFragmentToBioAuthFragment(viewType)
    }
}
