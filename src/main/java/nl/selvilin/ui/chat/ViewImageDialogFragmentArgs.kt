/*
 * Holds the image viewer's required imageUri navigation argument and rebuilds it from a Bundle.
 */
package nl.selvilin.ui.chat

import android.os.Bundle

import androidx.navigation.NavArgs

data class ViewImageDialogFragmentArgs(
    val imageUri: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewImageDialogFragmentArgs {
            bundle.classLoader = ViewImageDialogFragmentArgs::class.java.classLoader
            // There is no default to fall back on, so a missing key and a null string both throw
            // IllegalArgumentException. Callers must always pass a non-null imageUri.
            val __imageUri : String?
            if (bundle.containsKey("imageUri")) {
                __imageUri = bundle.getString("imageUri")
                if (__imageUri == null) {
                    throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
            return ViewImageDialogFragmentArgs(__imageUri)
        }
    }
}
