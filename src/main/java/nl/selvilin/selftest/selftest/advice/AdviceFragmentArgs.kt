/*
 * Holds the navigation arguments for the advice screen and rebuilds them from a Bundle; only
 * trajectory_id is required, while canClose falls back to false and barely_advice to null when
 * absent.
 */
package nl.selvilin.selftest.selftest.advice

import android.os.Bundle
import androidx.navigation.NavArgs

data class AdviceFragmentArgs(
    val trajectoryId: Long,
    val canClose: Boolean = false,
    val barelyAdvice: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdviceFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = AdviceFragmentArgs::class.java.classLoader
            val canClose = if (bundle.containsKey("canClose")) bundle.getBoolean("canClose") else false
            // trajectory_id has no default and must be supplied by the caller
            if (!bundle.containsKey("trajectory_id")) {
                throw IllegalArgumentException("Required argument \"trajectory_id\" is missing and does not have an android:defaultValue")
            }
            val trajectoryId = bundle.getLong("trajectory_id")
            // Even when the key exists, getString can still yield null if null was stored under
            // it.
            val barelyAdvice = if (bundle.containsKey("barely_advice")) bundle.getString("barely_advice") else null
            return AdviceFragmentArgs(
                trajectoryId,
                canClose,
                barelyAdvice
            )
        }
    }
}
