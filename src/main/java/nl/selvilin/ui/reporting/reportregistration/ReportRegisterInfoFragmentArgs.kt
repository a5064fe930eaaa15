/*
 * Rebuilds the required userType navigation argument from a Bundle, throwing if the key is
 * missing, holds null, or names a type a Bundle cannot store.
 */
package nl.selvilin.ui.reporting.reportregistration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.reporting.selectregistertype.ReportPersonType

data class ReportRegisterInfoFragmentArgs(
  val userType: ReportPersonType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReportRegisterInfoFragmentArgs {
      // Points the bundle at this class's loader so a stored Parcelable or Serializable value can
      // be unmarshalled when it is read.
      bundle.classLoader = ReportRegisterInfoFragmentArgs::class.java.classLoader
      val __userType : ReportPersonType?
      if (bundle.containsKey("userType")) {
        // The check looks at the declared class, not the stored value, so the branch is the same
        // on every call; enums are Serializable, so an enum type passes here too.
        if (Parcelable::class.java.isAssignableFrom(ReportPersonType::class.java) ||
            Serializable::class.java.isAssignableFrom(ReportPersonType::class.java)) {
          __userType = bundle.get("userType") as ReportPersonType?
        } else {
          throw UnsupportedOperationException(ReportPersonType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected separately from a missing key, so the two cases
        // give different messages.
        if (__userType == null) {
          throw IllegalArgumentException("Argument \"userType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userType\" is missing and does not have an android:defaultValue")
      }
      return ReportRegisterInfoFragmentArgs(__userType)
    }
  }
}
