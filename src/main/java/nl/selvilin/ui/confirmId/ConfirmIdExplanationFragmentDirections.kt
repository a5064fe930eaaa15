/*
 * Builds the navigation step from the explanation screen to the form. The companion factory wraps
 * messageId in a private NavDirections. Its arguments bundle stores the id under "message_id", the
 * key ConfirmIdFormFragmentArgs.fromBundle reads.
 */
package nl.selvilin.ui.confirmId

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.selvilin.ui.R

/**
 * The constructor is private, so the companion factory is the only way to get a direction.
 */
abstract class ConfirmIdExplanationFragmentDirections private constructor() {
  private data class ActionConfirmIdExplanationFragmentToConfirmIdFormFragment(
    val messageId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_confirmIdExplanationFragment_to_confirmIdFormFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("message_id", this.messageId)
        return result
      }
  }

  companion object {
    fun actionConfirmIdExplanationFragmentToConfirmIdFormFragment(messageId: String): NavDirections
        = ActionConfirmIdExplanationFragmentToConfirmIdFormFragment(messageId)
  }
}
