/*
 * Builds the NavDirections the triage screen uses to move to other destinations. The companion's
 * factory methods return either a bare action id or one of the nested data classes. Each nested
 * class packs its fields into a Bundle under fixed keys whenever arguments is read. The global
 * generic dialog action is handed to SelvilinNavGraphDirections rather than built here.
 */
package nl.selvilin.ui.triage

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.R
import nl.selvilin.ui.dialogs.DialogModel

abstract class TriageFragmentDirections private constructor() {
  companion object {
    fun actionTriageFragmentToTriageCloseReasonDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_triageFragment_to_triageCloseReasonDialogFragment)

    /**
     * Both flags default to false, so a call with no arguments puts isArchive=false and
     * shouldNavigateToHome=false in the bundle.
     */
    fun actionTriageFragmentToChatFragment(
      isArchive: Boolean = false,
      shouldNavigateToHome: Boolean = false
    ): NavDirections = ActionTriageFragmentToChatFragment(isArchive, shouldNavigateToHome)

    /**
     * This factory requires isDocumentAvailable to be passed, even though the data class itself
     * defaults it to false.
     */
    fun actionTriageFragmentToSendImageChoiceFragment(isDocumentAvailable: Boolean):
        NavDirections = ActionTriageFragmentToSendImageChoiceFragment(isDocumentAvailable)

    fun actionTriageFragmentToImageErrorAlertDialogFragment(title: String, message: String):
        NavDirections = ActionTriageFragmentToImageErrorAlertDialogFragment(title, message)

    fun actionTriageFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_triageFragment_to_homeFragment)

    fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections =
        SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
  }

  data class ActionTriageFragmentToChatFragment(
    val isArchive: Boolean = false,
    val shouldNavigateToHome: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_triageFragment_to_chatFragment

    override val arguments: Bundle
      get() {
        // Every read of arguments builds a new Bundle, so changes made to a returned Bundle never
        // show up in later reads.
        val result = Bundle()
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }
  }

  data class ActionTriageFragmentToSendImageChoiceFragment(
    val isDocumentAvailable: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_triageFragment_to_sendImageChoiceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isDocumentAvailable", this.isDocumentAvailable)
        return result
      }
  }

  data class ActionTriageFragmentToImageErrorAlertDialogFragment(
    val title: String,
    val message: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_triageFragment_to_imageErrorAlertDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        return result
      }
  }
}
