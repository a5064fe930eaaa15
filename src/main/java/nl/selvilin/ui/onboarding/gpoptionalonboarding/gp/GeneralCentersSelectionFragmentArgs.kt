/*
 * Rebuilds the navigation arguments of the general centers selection screen from a Bundle; the
 * only argument is an optional origin type.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType

public data class GeneralCentersSelectionFragmentArgs(
  public val originType: OriginType? = null
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GeneralCentersSelectionFragmentArgs {
      // The Bundle's class loader is set before reading so that a stored Parcelable or
      // Serializable value can be restored into this app's class.
      bundle.setClassLoader(GeneralCentersSelectionFragmentArgs::class.java.classLoader)
      val __originType : OriginType?
      if (bundle.containsKey("originType")) {
        // The value is read only when OriginType can be held in a Bundle; otherwise fromBundle
        // throws instead of returning.
        if (Parcelable::class.java.isAssignableFrom(OriginType::class.java) ||
            Serializable::class.java.isAssignableFrom(OriginType::class.java)) {
          __originType = bundle.get("originType") as OriginType?
        } else {
          throw UnsupportedOperationException(OriginType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives null, the same as the constructor default.
        __originType = null
      }
      return GeneralCentersSelectionFragmentArgs(__originType)
    }
  }
}
