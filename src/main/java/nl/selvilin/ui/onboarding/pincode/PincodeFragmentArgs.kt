/*
 * Rebuilds the pincode screen's navigation arguments from a Bundle. An absent key falls back to
 * the constructor defaults, SETTING_NEW_CODE and false. A present pincodeViewType key that holds
 * null is rejected with an exception.
 */
package nl.selvilin.ui.onboarding.pincode

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType

data class PincodeFragmentArgs(
    val pincodeViewType: PincodeViewType = PincodeViewType.SETTING_NEW_CODE,
    val isReAuth: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PincodeFragmentArgs {
            // Sets the class loader so the enum value stored in the bundle can be unmarshalled
            // with this class's loader.
            bundle.classLoader = PincodeFragmentArgs::class.java.classLoader
            val __pincodeViewType: PincodeViewType?
            if (bundle.containsKey("pincodeViewType")) {
                // Kotlin enums extend java.lang.Enum, which is Serializable, so this branch is
                // taken and the exception below does not occur for PincodeViewType.
                if (Parcelable::class.java.isAssignableFrom(PincodeViewType::class.java) ||
                    Serializable::class.java.isAssignableFrom(PincodeViewType::class.java)
                ) {
                    // A key that is present but holds null fails here, rather than falling back to
                    // the default.
                    __pincodeViewType = bundle.get("pincodeViewType") as PincodeViewType?
                    if (__pincodeViewType == null) {
                        throw IllegalArgumentException("Argument \"pincodeViewType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        PincodeViewType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __pincodeViewType = PincodeViewType.SETTING_NEW_CODE
            }
            // The !! cannot throw: each branch above either assigns a non-null value or throws. A
            // missing isReAuth key becomes false.
            return PincodeFragmentArgs(
                __pincodeViewType!!,
                if (bundle.containsKey("isReAuth")) bundle.getBoolean("isReAuth") else false
            )
        }
    }
}
