/*
 * Holds this screen's single navigation argument and rebuilds it from a bundle, with an absent
 * shouldCloseCurrent key treated as false.
 */
package nl.selvilin.selftest.selftest

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelfTestExplanationFragmentArgs(
    val shouldCloseCurrent: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfTestExplanationFragmentArgs {
            bundle.setClassLoader(SelfTestExplanationFragmentArgs::class.java.classLoader)

            // A missing key and a stored false both give false.
            val shouldCloseCurrent = if (bundle.containsKey("shouldCloseCurrent")) {
                bundle.getBoolean("shouldCloseCurrent")
            } else {
                false
            }

            return SelfTestExplanationFragmentArgs(shouldCloseCurrent)
        }
    }
}
