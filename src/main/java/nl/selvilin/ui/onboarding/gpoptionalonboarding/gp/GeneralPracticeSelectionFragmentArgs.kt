/*
 * Reads the navigation arguments of the general practice selection screen back out of a Bundle.
 * Each of the four keys is read only when it is present. A missing key falls back to the same
 * default as the data class constructor: false for isSelectionOptional, true for
 * isPreviousButtonVisible, and null for both objects.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType

public data class GeneralPracticeSelectionFragmentArgs(
  public val isSelectionOptional: Boolean = false,
  public val isPreviousButtonVisible: Boolean = true,
  public val selectedCenter: GpSelectionItem? = null,
  public val originType: OriginType? = null
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GeneralPracticeSelectionFragmentArgs {
      // The class loader is set first so that the Parcelable or Serializable arguments below can
      // be restored into this app's classes.
      bundle.setClassLoader(GeneralPracticeSelectionFragmentArgs::class.java.classLoader)
      val __isSelectionOptional : Boolean
      if (bundle.containsKey("isSelectionOptional")) {
        __isSelectionOptional = bundle.getBoolean("isSelectionOptional")
      } else {
        __isSelectionOptional = false
      }
      val __isPreviousButtonVisible : Boolean
      // containsKey is checked because getBoolean returns false for a missing key, while this
      // argument's default is true.
      if (bundle.containsKey("isPreviousButtonVisible")) {
        __isPreviousButtonVisible = bundle.getBoolean("isPreviousButtonVisible")
      } else {
        __isPreviousButtonVisible = true
      }
      val __selectedCenter : GpSelectionItem?
      if (bundle.containsKey("selectedCenter")) {
        // The object is read with a plain get and cast, and only when the type can be held in a
        // Bundle; otherwise UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(GpSelectionItem::class.java) ||
            Serializable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          __selectedCenter = bundle.get("selectedCenter") as GpSelectionItem?
        } else {
          throw UnsupportedOperationException(GpSelectionItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __selectedCenter = null
      }
      val __originType : OriginType?
      if (bundle.containsKey("originType")) {
        if (Parcelable::class.java.isAssignableFrom(OriginType::class.java) ||
            Serializable::class.java.isAssignableFrom(OriginType::class.java)) {
          __originType = bundle.get("originType") as OriginType?
        } else {
          throw UnsupportedOperationException(OriginType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __originType = null
      }
      // The values are passed by position, in constructor order.
      return GeneralPracticeSelectionFragmentArgs(__isSelectionOptional, __isPreviousButtonVisible,
          __selectedCenter, __originType)
    }
  }
}
