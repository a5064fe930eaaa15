/*
 * Holds the required message_id argument for the explanation screen. fromBundle returns an
 * instance only when the bundle has a non-null string under "message_id". A missing key or a null
 * value throws IllegalArgumentException.
 */
package nl.selvilin.ui.confirmId

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmIdExplanationFragmentArgs(
  val messageId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmIdExplanationFragmentArgs {
      // The class loader is set before any read so that values in the bundle are unparceled with
      // this class's loader.
      bundle.classLoader = ConfirmIdExplanationFragmentArgs::class.java.classLoader
      val __messageId : String?
      if (bundle.containsKey("message_id")) {
        __messageId = bundle.getString("message_id")
        // A key that is present but holds null is rejected just like a missing key.
        if (__messageId == null) {
          throw IllegalArgumentException("Argument \"message_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message_id\" is missing and does not have an android:defaultValue")
      }
      return ConfirmIdExplanationFragmentArgs(__messageId)
    }
  }
}
