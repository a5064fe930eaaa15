package nl.selvilin.ui.appointment

import android.os.Bundle
import androidx.navigation.NavArgs

data class CaretakerDetailsAlertDialogFragmentArgs(
    val name: String,
    val description: String,
    val avatarUrl: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaretakerDetailsAlertDialogFragmentArgs {
            bundle.classLoader = CaretakerDetailsAlertDialogFragmentArgs::class.java.classLoader
            // None of the three has a default, so a missing key or a null value throws.
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
                if (__description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val __avatarUrl : String?
            if (bundle.containsKey("avatarUrl")) {
                __avatarUrl = bundle.getString("avatarUrl")
                if (__avatarUrl == null) {
                    throw IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue")
            }
            return CaretakerDetailsAlertDialogFragmentArgs(__name, __description, __avatarUrl)
        }
    }
}
