/*
 * Rebuilds the practitioner selection screen's arguments from a Bundle by reading an optional
 * practice under the "selectedPractice" key, the same key
 * GeneralPracticeSelectionFragmentDirections writes.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem

public data class GeneralPractitionerSelectionFragmentArgs(
  public val selectedPractice: GpSelectionItem? = null
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GeneralPractitionerSelectionFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the app's own Parcelable or
      // Serializable classes when the value is read.
      bundle.classLoader = GeneralPractitionerSelectionFragmentArgs::class.java.classLoader
      val __selectedPractice : GpSelectionItem?
      if (bundle.containsKey("selectedPractice")) {
        if (Parcelable::class.java.isAssignableFrom(GpSelectionItem::class.java) ||
            Serializable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          __selectedPractice = bundle.get("selectedPractice") as GpSelectionItem?
        } else {
          throw UnsupportedOperationException(GpSelectionItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __selectedPractice = null
      }
      return GeneralPractitionerSelectionFragmentArgs(__selectedPractice)
    }
  }
}
