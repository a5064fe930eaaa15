/*
 * Builds the navigation action from the splash screen to the pincode screen, packing a pincode
 * view type and a re-authentication flag into the argument bundle under fixed keys. The companion
 * factory creates the action object with defaults, and navigation code reads its action id and
 * arguments.
 */
package nl.selvilin.ui.splash

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType

abstract class SplashFragmentDirections {
  public class ActionSplashFragmentToPincodeFragment(
    public val pincodeViewType: PincodeViewType = PincodeViewType.SETTING_NEW_CODE,
    public val isReAuth: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_splashFragment_to_pincodeFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The view type is stored as Parcelable if its class implements that interface, otherwise
        // as Serializable; if it implements neither, the key is left out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(PincodeViewType::class.java)) {
          result.putParcelable("pincodeViewType", this.pincodeViewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PincodeViewType::class.java)) {
          result.putSerializable("pincodeViewType", this.pincodeViewType as
              Serializable)
        }
        result.putBoolean("isReAuth", this.isReAuth)
        return result
      }

    /**
     * Two actions are equal only when both the view type and the flag match, which keeps equality
     * consistent with hashCode.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSplashFragmentToPincodeFragment) return false
      if (this.pincodeViewType != other.pincodeViewType) return false
      if (this.isReAuth != other.isReAuth) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = pincodeViewType.hashCode()
      result = 31 * result + isReAuth.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionSplashFragmentToPincodeFragment(pincodeViewType=${this.pincodeViewType}" +
        ", isReAuth=${this.isReAuth})"
  }

  public companion object {
    public fun actionSplashFragmentToPincodeFragment(
      pincodeViewType: PincodeViewType = PincodeViewType.SETTING_NEW_CODE,
      isReAuth: Boolean = false,
    ): NavDirections = ActionSplashFragmentToPincodeFragment(pincodeViewType, isReAuth)
  }
}
