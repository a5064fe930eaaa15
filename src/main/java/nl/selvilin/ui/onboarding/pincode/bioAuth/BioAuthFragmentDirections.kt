/*
 * Describes the navigation from the bio-auth screen to the demo pager. The step carries one
 * boolean, isMigration, which defaults to false and is stored in the argument bundle under
 * "is_migration".
 */
package nl.selvilin.ui.onboarding.pincode.bioAuth

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

abstract class BioAuthFragmentDirections private constructor() {
    data class ActionBioAuthFragmentToDemoFragmentPager(
        val isMigration: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_bioAuthFragment_to_demoFragmentPager

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("is_migration", this.isMigration)
            return result
        }
    }

    companion object {
        /**
         * Returns the NavDirections built from the given flag.
         */
        fun actionBioAuthFragmentToDemoFragmentPager(isMigration: Boolean = false):
                NavDirections = ActionBioAuthFragmentToDemoFragmentPager(isMigration)
    }
}
