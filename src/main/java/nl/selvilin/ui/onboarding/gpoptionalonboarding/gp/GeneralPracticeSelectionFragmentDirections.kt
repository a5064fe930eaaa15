/*
 * Builds the navigation requests that leave the general practice selection screen. One request
 * goes to a cancel/continue dialog with a title, a message and a continue flag. The other goes to
 * the practitioner selection screen with the chosen practice. Each request pairs a fixed action id
 * with a Bundle that is assembled each time arguments is read, and the companion functions create
 * the requests.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem

public abstract class GeneralPracticeSelectionFragmentDirections {
  public data class ActionGeneralPracticeSelectionFragmentToCancelContinueDialogFragment(
    public val title: String,
    public val message: String,
    public val canContinue: Boolean
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_generalPracticeSelectionFragment_to_cancelContinueDialogFragment

    /**
     * Each read returns a new Bundle, so changes to a returned Bundle never reach this request.
     * The receiving dialog must read the keys "title", "message" and "canContinue".
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putBoolean("canContinue", this.canContinue)
        return result
      }
  }

  public data class ActionGeneralPracticeSelectionFragmentToGeneralPractitionerSelectionFragment(
    public val selectedPractice: GpSelectionItem? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_generalPracticeSelectionFragment_to_generalPractitionerSelectionFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check tests the declared type, not the value, so a null selectedPractice is still
        // written under "selectedPractice" as a null entry. Parcelable is tried first, so a type
        // that implements both is sent as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          result.putParcelable("selectedPractice", this.selectedPractice as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          result.putSerializable("selectedPractice", this.selectedPractice as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun
        actionGeneralPracticeSelectionFragmentToCancelContinueDialogFragment(
      title: String,
      message: String,
      canContinue: Boolean
    ): NavDirections =
        ActionGeneralPracticeSelectionFragmentToCancelContinueDialogFragment(title, message,
        canContinue)

    /**
     * If selectedPractice is omitted, null is passed, which fromBundle reads back the same way as
     * a missing key.
     */
    public fun
        actionGeneralPracticeSelectionFragmentToGeneralPractitionerSelectionFragment(selectedPractice:
        GpSelectionItem? = null): NavDirections =
        ActionGeneralPracticeSelectionFragmentToGeneralPractitionerSelectionFragment(selectedPractice)
  }
}
