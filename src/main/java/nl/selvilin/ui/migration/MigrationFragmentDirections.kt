/*
 * Builds the navigation directions out of the migration screen. One action goes to the splash
 * screen with no arguments. The other goes to the bio-auth screen and carries a BioViewType under
 * the key "viewType".
 */
package nl.selvilin.ui.migration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewType

class MigrationFragmentDirections private constructor() {
  data class ActionMigrationFragmentToBioAuthFragment(
    val viewType: BioViewType = BioViewType.SETTING
  ) : NavDirections {
    override val actionId: Int = R.id.action_migrationFragment_to_bioAuthFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stores viewType as a Parcelable if BioViewType implements that interface, otherwise as a
        // Serializable; if it implements neither, the bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(BioViewType::class.java)) {
          result.putParcelable("viewType", this.viewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BioViewType::class.java)) {
          result.putSerializable("viewType", this.viewType as Serializable)
        }
        return result
      }
  }

  companion object {
    fun actionMigrationFragmentToSplashFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_migrationFragment_to_splashFragment)

    /**
     * Unlike the data class constructor, which defaults to SETTING, this factory requires the view
     * type to be passed explicitly.
     */
    fun actionMigrationFragmentToBioAuthFragment(viewType: BioViewType): NavDirections =
        ActionMigrationFragmentToBioAuthFragment(viewType)
  }
}
