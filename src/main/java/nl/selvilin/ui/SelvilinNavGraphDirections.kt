/*
 * Defines the nav graph's global actions. Each nested data class holds one action's arguments and
 * its destination action id. Each read of arguments packs those values into a new Bundle under
 * fixed string keys. The companion factories build the matching class and return it as
 * NavDirections. The private constructor keeps the outer class from being created.
 */
package nl.selvilin.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType

public abstract class SelvilinNavGraphDirections private constructor() {
  public data class ActionGlobalPincodeFragment(
    public val pincodeViewType: PincodeViewType = PincodeViewType.SETTING_NEW_CODE,
    public val isReAuth: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_pincodeFragment

    public override val arguments: Bundle
      /**
       * The casts below run only after an isAssignableFrom check has passed, so the cast warning
       * is silenced.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable. If PincodeViewType is neither, no
        // pincodeViewType entry is written, while the dialog action throws in that case.
        if (Parcelable::class.java.isAssignableFrom(PincodeViewType::class.java)) {
          result.putParcelable("pincodeViewType", this.pincodeViewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PincodeViewType::class.java)) {
          result.putSerializable("pincodeViewType", this.pincodeViewType as Serializable)
        }
        result.putBoolean("isReAuth", this.isReAuth)
        return result
      }
  }

  public data class ActionGlobalChatFragment(
    public val isArchive: Boolean = false,
    public val shouldNavigateToHome: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_chatFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Both flags are always written, so default values still arrive as explicit false entries.
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }
  }

  public data class ActionGlobalGenericDialogFragment(
    public val dialogModel: DialogModel
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_genericDialogFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DialogModel::class.java)) {
          result.putParcelable("dialogModel", this.dialogModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DialogModel::class.java)) {
          result.putSerializable("dialogModel", this.dialogModel as Serializable)
        } else {
          // This throws only when arguments is read, not when the action is created.
          throw UnsupportedOperationException(DialogModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * These factories require every argument, so the defaults SETTING_NEW_CODE and false apply
     * only when the data class is constructed directly.
     */
    public fun actionGlobalPincodeFragment(pincodeViewType: PincodeViewType, isReAuth: Boolean): NavDirections = ActionGlobalPincodeFragment(pincodeViewType,
        isReAuth)

    public fun actionGlobalChatFragment(isArchive: Boolean, shouldNavigateToHome: Boolean):
        NavDirections = ActionGlobalChatFragment(isArchive, shouldNavigateToHome)

    public fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections =
        ActionGlobalGenericDialogFragment(dialogModel)
  }
}
