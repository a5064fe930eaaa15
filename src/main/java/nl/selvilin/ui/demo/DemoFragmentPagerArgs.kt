/*
 * Carries the demo pager's navigation arguments, reading isMigration from the "is_migration"
 * bundle key and falling back to false when that key is missing.
 */
package nl.selvilin.ui.demo

import android.os.Bundle
import androidx.navigation.NavArgs

data class DemoFragmentPagerArgs(
    val isMigration: Boolean = false,
) : NavArgs {
    @Suppress("DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DemoFragmentPagerArgs {
            bundle.classLoader = DemoFragmentPagerArgs::class.java.classLoader
            return DemoFragmentPagerArgs(
                isMigration = if (bundle.containsKey("is_migration")) {
                    bundle.getBoolean("is_migration")
                } else {
                    false
                },
            )
        }
    }
}
