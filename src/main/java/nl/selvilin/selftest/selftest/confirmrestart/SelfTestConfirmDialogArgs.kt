/*
 * Builds the dialog's argument object from a Bundle and requires a non-null string under the
 * mirroModuleName key.
 */
package nl.selvilin.selftest.selftest.confirmrestart

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class SelfTestConfirmDialogArgs(
    val mirroModuleName: String
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfTestConfirmDialogArgs {
            // Set before any read, so values in the bundle are resolved with this class's loader.
            bundle.classLoader = SelfTestConfirmDialogArgs::class.java.classLoader
            val __mirroModuleName : String?
            if (bundle.containsKey("mirroModuleName")) {
                __mirroModuleName = bundle.getString("mirroModuleName")
                if (__mirroModuleName == null) {
                    throw IllegalArgumentException("Argument \"mirroModuleName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mirroModuleName\" is missing and does not have an android:defaultValue")
            }
            return SelfTestConfirmDialogArgs(__mirroModuleName)
        }
    }
}
