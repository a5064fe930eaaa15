/*
 * Describes the two navigation actions that leave the general centers selection screen: one to the
 * general practice selection screen and one to a cancel/continue dialog. Each action is a data
 * class that holds its arguments along with a fixed action id. Each time its arguments getter is
 * read, it packs them into a new Bundle under fixed string keys. The companion functions only
 * construct the matching action. The keys written here are the ones
 * GeneralPracticeSelectionFragmentArgs.fromBundle reads back.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType

public class GeneralCentersSelectionFragmentDirections private constructor() {
  /**
   * The defaults match those in GeneralPracticeSelectionFragmentArgs, so leaving out an argument
   * here gives the value the receiving screen would assume anyway.
   */
  public data class ActionGeneralCentersSelectionFragmentToGeneralPracticeSelectionFragment(
    public val isSelectionOptional: Boolean = false,
    public val isPreviousButtonVisible: Boolean = true,
    public val selectedCenter: GpSelectionItem? = null,
    public val originType: OriginType? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_generalCentersSelectionFragment_to_generalPracticeSelectionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changes made to one returned Bundle do not show
        // up in later reads.
        val result = Bundle()
        result.putBoolean("isSelectionOptional", this.isSelectionOptional)
        result.putBoolean("isPreviousButtonVisible", this.isPreviousButtonVisible)
        // The value is stored with the Bundle method that matches the interface GpSelectionItem
        // implements, checking Parcelable first; a null selectedCenter is still written under its
        // key.
        if (Parcelable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          result.putParcelable("selectedCenter", this.selectedCenter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          result.putSerializable("selectedCenter", this.selectedCenter as Serializable?)
        }
        // OriginType is stored the same way, so the receiving side finds the key even when the
        // value is null.
        if (Parcelable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putParcelable("originType", this.originType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putSerializable("originType", this.originType as Serializable?)
        }
        return result
      }
  }

  public data class ActionGeneralCentersSelectionFragmentToCancelContinueDialogFragment(
    public val title: String,
    public val message: String,
    public val canContinue: Boolean
  ) : NavDirections {
    /**
     * The action id for the dialog route; title, message and canContinue are all required and have
     * no defaults.
     */
    public override val actionId: Int =
        R.id.action_generalCentersSelectionFragment_to_cancelContinueDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("message", this.message)
        result.putBoolean("canContinue", this.canContinue)
        return result
      }
  }

  public companion object {
    /**
     * Returns the action typed as NavDirections; every argument can be left out and falls back to
     * the same defaults as the data class.
     */
    public fun actionGeneralCentersSelectionFragmentToGeneralPracticeSelectionFragment(
      isSelectionOptional: Boolean = false,
      isPreviousButtonVisible: Boolean = true,
      selectedCenter: GpSelectionItem? = null,
      originType: OriginType? = null,
    ): NavDirections =
        ActionGeneralCentersSelectionFragmentToGeneralPracticeSelectionFragment(isSelectionOptional,
        isPreviousButtonVisible, selectedCenter, originType)

    public fun actionGeneralCentersSelectionFragmentToCancelContinueDialogFragment(
      title: String,
      message: String,
      canContinue: Boolean,
    ): NavDirections =
        ActionGeneralCentersSelectionFragmentToCancelContinueDialogFragment(title, message,
        canContinue)
  }
}
