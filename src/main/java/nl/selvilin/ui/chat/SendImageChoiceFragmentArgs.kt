/*
 * Holds the sheet's single navigation argument and rebuilds it from a Bundle. fromBundle reads the
 * "isDocumentAvailable" boolean and falls back to false when the key is absent, matching the
 * constructor default.
 */
package nl.selvilin.ui.chat

import android.os.Bundle

import androidx.navigation.NavArgs

data class SendImageChoiceFragmentArgs(
    val isDocumentAvailable: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendImageChoiceFragmentArgs {
            bundle.classLoader = SendImageChoiceFragmentArgs::class.java.classLoader
            val __isDocumentAvailable : Boolean
            if (bundle.containsKey("isDocumentAvailable")) {
                __isDocumentAvailable = bundle.getBoolean("isDocumentAvailable")
            } else {
                __isDocumentAvailable = false
            }
            return SendImageChoiceFragmentArgs(__isDocumentAvailable)
        }
    }
}
