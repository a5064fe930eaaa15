/*
 * Builds the bio-auth screen's navigation arguments from a Bundle. It reads the "viewType" key and
 * falls back to SETTING when the key is absent.
 */
package nl.selvilin.ui.onboarding.pincode.bioAuth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class BioAuthFragmentArgs(
    val viewType: BioViewType = BioViewType.SETTING
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BioAuthFragmentArgs {
            // The bundle's class loader is set to this class's loader so that the stored
            // BioViewType value can be resolved when it is read back.
            bundle.classLoader = BioAuthFragmentArgs::class.java.classLoader
            val __viewType : BioViewType?
            if (bundle.containsKey("viewType")) {
                // BioViewType is an enum, and Java enums implement Serializable, so this branch is
                // the one taken.
                if (Parcelable::class.java.isAssignableFrom(BioViewType::class.java) ||
                        Serializable::class.java.isAssignableFrom(BioViewType::class.java)) {
                    __viewType = bundle.get("viewType") as BioViewType?
                    if (__viewType == null) {
                        throw IllegalArgumentException("Argument \"viewType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BioViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __viewType = BioViewType.SETTING
            }
            return BioAuthFragmentArgs(__viewType)
        }
    }
}
