/*
 * Turns a navigation Bundle back into the triage screen's argument: fromBundle reads the
 * "triageModel" entry and wraps it in TriageFragmentArgs, throwing instead of returning an
 * instance without a model.
 */
package nl.selvilin.ui.triage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.triage.model.TriageModel

data class TriageFragmentArgs(
  val triageModel: TriageModel
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TriageFragmentArgs {
      // The class loader is set before any read so that a parcelled TriageModel can be
      // unmarshalled from the bundle.
      bundle.classLoader = TriageFragmentArgs::class.java.classLoader
      val __triageModel : TriageModel?
      if (bundle.containsKey("triageModel")) {
        if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java) ||
            Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
          __triageModel = bundle.get("triageModel") as TriageModel?
        } else {
          throw UnsupportedOperationException(TriageModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key.
        if (__triageModel == null) {
          throw IllegalArgumentException("Argument \"triageModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"triageModel\" is missing and does not have an android:defaultValue")
      }
      return TriageFragmentArgs(__triageModel)
    }
  }
}
