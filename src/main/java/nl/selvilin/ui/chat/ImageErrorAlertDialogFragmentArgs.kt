/*
 * Reads the image error dialog's two string arguments, title and message, from a navigation Bundle
 * into an immutable value. fromBundle throws IllegalArgumentException when either key is absent or
 * holds null.
 */
package nl.selvilin.ui.chat

import android.os.Bundle

import androidx.navigation.NavArgs

data class ImageErrorAlertDialogFragmentArgs(
    val title: String,
    val message: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageErrorAlertDialogFragmentArgs {
            // The loader is set before any value is read, so the bundle unparcels its contents
            // with this class's loader.
            bundle.classLoader = ImageErrorAlertDialogFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but maps to null is refused just like a missing key, each
                // with its own message.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            return ImageErrorAlertDialogFragmentArgs(__title, __message)
        }
    }
}
