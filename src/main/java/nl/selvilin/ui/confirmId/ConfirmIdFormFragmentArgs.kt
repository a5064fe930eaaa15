/*
 * Holds the required message_id argument for the form screen. It is filled from the bundle built
 * by ConfirmIdExplanationFragmentDirections. fromBundle throws IllegalArgumentException when the
 * key is missing or its value is null.
 */
package nl.selvilin.ui.confirmId

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmIdFormFragmentArgs(
  val messageId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmIdFormFragmentArgs {
      bundle.classLoader = ConfirmIdFormFragmentArgs::class.java.classLoader
      val __messageId : String?
      if (bundle.containsKey("message_id")) {
        __messageId = bundle.getString("message_id")
        // A key that is present but null fails here instead of producing an instance with a null
        // messageId.
        if (__messageId == null) {
          throw IllegalArgumentException("Argument \"message_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"message_id\" is missing and does not have an android:defaultValue")
      }
      return ConfirmIdFormFragmentArgs(__messageId)
    }
  }
}
