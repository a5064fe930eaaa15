/*
 * Builds the navigation actions that lead away from the ehicFragment destination. Callers pick a
 * route through the companion's factory functions. Each returns a NavDirections whose actionId
 * names the route and whose arguments Bundle carries the typed values. Routes without values use
 * ActionOnlyNavDirections, and the generic dialog delegates to SelvilinNavGraphDirections. The
 * rest use the value classes below, which compare, hash and print by their fields.
 */
package nl.selvilin.ui.ehicupload

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.R
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageModel

/**
 * The private constructor leaves the companion as the only entry point, so no instance of the
 * outer class is ever created.
 */
class EhicUploadingFragmentDirections private constructor() {
  companion object {
    public fun actionEhicFragmentToSendImageChoiceFragment(isDocumentAvailable: Boolean):
        NavDirections =
        ActionEhicFragmentToSendImageChoiceFragment(isDocumentAvailable)

    /**
     * Both strings are required and reach the dialog only through the Bundle keys "title" and
     * "message".
     */
    public fun actionEhicFragmentToImageErrorAlertDialogFragment(title: String, message: String):
        NavDirections = ActionEhicFragmentToImageErrorAlertDialogFragment(title, message)

    public fun actionEhicFragmentToSubmitPaymentEmailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ehicFragment_to_submitPaymentEmailFragment)

    public fun actionEhicFragmentToTriageFragment(triageModel: TriageModel): NavDirections =
        ActionEhicFragmentToTriageFragment(triageModel)

    /**
     * Calling this with no arguments yields isArchive = false and shouldNavigateToHome = false,
     * the same defaults the action class declares.
     */
    public fun actionEhicFragmentToChatFragment(isArchive: Boolean = false,
        shouldNavigateToHome: Boolean = false): NavDirections =
        ActionEhicFragmentToChatFragment(isArchive, shouldNavigateToHome)

    public fun actionEhicFragmentToTriageNotAvailableDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ehicFragment_to_triageNotAvailableDialogFragment)

    /**
     * Delegates to the shared graph-level builder instead of defining an action in this class.
     */
    public fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections =
        SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
  }

  public class ActionEhicFragmentToSendImageChoiceFragment(
    public val isDocumentAvailable: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_ehicFragment_to_sendImageChoiceFragment

    /**
     * A new Bundle is built on every read, so separate reads never share a Bundle. The key string
     * must match the name the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isDocumentAvailable", this.isDocumentAvailable)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Uses exact class comparison rather than an is-check, so an instance of a subclass is never
      // equal to this one.
      if (other == null || other::class != this::class) return false

      other as ActionEhicFragmentToSendImageChoiceFragment

      if (isDocumentAvailable != other.isDocumentAvailable) return false

      return true
    }

    public override fun hashCode(): Int = isDocumentAvailable.hashCode()

    public override fun toString(): String =
        "ActionEhicFragmentToSendImageChoiceFragment(isDocumentAvailable=$isDocumentAvailable)"
  }

  public class ActionEhicFragmentToImageErrorAlertDialogFragment(
    public val title: String,
    public val message: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_ehicFragment_to_imageErrorAlertDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ActionEhicFragmentToImageErrorAlertDialogFragment

      if (title != other.title) return false
      if (message != other.message) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = title.hashCode()
      // Uses the standard 31-multiplier combination, so swapping title and message usually changes
      // the hash.
      result = 31 * result + message.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionEhicFragmentToImageErrorAlertDialogFragment(title=$title, message=$message)"
  }

  public class ActionEhicFragmentToTriageFragment(
    public val triageModel: TriageModel,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ehicFragment_to_triageFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs on every read of arguments, and Parcelable is tried before
        // Serializable. If TriageModel implemented neither, the exception would surface when the
        // Bundle is read during navigation, not when the action is constructed.
        if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putParcelable("triageModel", this.triageModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
          result.putSerializable("triageModel", this.triageModel as Serializable)
        } else {
          throw UnsupportedOperationException("${TriageModel::class.java.name} " +
              "must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ActionEhicFragmentToTriageFragment

      // Equality rests on TriageModel's own equals. Without an override, that equals is identity,
      // so two models with equal contents would compare unequal.
      if (triageModel != other.triageModel) return false

      return true
    }

    public override fun hashCode(): Int = triageModel.hashCode()

    public override fun toString(): String =
        "ActionEhicFragmentToTriageFragment(triageModel=$triageModel)"
  }

  public class ActionEhicFragmentToChatFragment(
    public val isArchive: Boolean = false,
    public val shouldNavigateToHome: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ehicFragment_to_chatFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ActionEhicFragmentToChatFragment

      if (isArchive != other.isArchive) return false
      if (shouldNavigateToHome != other.shouldNavigateToHome) return false

      return true
    }

    /**
     * Example: isArchive = true and shouldNavigateToHome = false give 31 × 1231 + 1237 = 39398,
     * because Boolean hashes to 1231 for true and 1237 for false.
     */
    public override fun hashCode(): Int {
      var result = isArchive.hashCode()
      result = 31 * result + shouldNavigateToHome.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionEhicFragmentToChatFragment(isArchive=$isArchive, shouldNavigateToHome=$shouldNavigateToHome)"
  }
}
