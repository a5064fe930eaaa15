/*
 * Builds the navigation requests that leave the profile screen, each pairing an action id from R
 * with the arguments the target screen reads. The pincode, bio-auth and chat moves carry
 * arguments, so each gets a data class whose arguments getter packs its fields into a new Bundle
 * under fixed keys. The user-information and splash moves carry none and use
 * ActionOnlyNavDirections. Callers go through the companion functions: the pincode and chat ones
 * repeat the data class defaults, while the bio-auth one requires a view type.
 */
package nl.selvilin.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewType
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType

/**
 * The private constructor means nothing creates this type itself; only its nested classes and
 * companion functions are used.
 */
abstract class ProfileFragmentDirections private constructor() {
  data class ActionProfileFragmentToPincodeFragment(
    val pincodeViewType: PincodeViewType = PincodeViewType.SETTING_NEW_CODE,
    val isReAuth: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileFragment_to_pincodeFragment


    override val arguments: Bundle
      /**
       * The casts below only run in the branch whose runtime type check has just passed.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored with putParcelable;
        // if PincodeViewType implements neither, no "pincodeViewType" entry is written at all.
        if (Parcelable::class.java.isAssignableFrom(PincodeViewType::class.java)) {
          result.putParcelable("pincodeViewType", this.pincodeViewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PincodeViewType::class.java)) {
          result.putSerializable("pincodeViewType", this.pincodeViewType as Serializable)
        }
        // Written on every call, so the receiver reads false rather than a missing key when the
        // default is used.
        result.putBoolean("isReAuth", this.isReAuth)
        return result
      }
  }

  data class ActionProfileFragmentToBioAuthFragment(
    val viewType: BioViewType = BioViewType.SETTING
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileFragment_to_bioAuthFragment


    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Same choice as for the pincode type: Parcelable wins over Serializable, and with neither
        // the returned Bundle is empty.
        if (Parcelable::class.java.isAssignableFrom(BioViewType::class.java)) {
          result.putParcelable("viewType", this.viewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BioViewType::class.java)) {
          result.putSerializable("viewType", this.viewType as Serializable)
        }
        return result
      }
  }

  data class ActionProfileFragmentToChatFragment(
    val isArchive: Boolean = false,
    val shouldNavigateToHome: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileFragment_to_chatFragment


    override val arguments: Bundle
      get() {
        // Both flags are always written; with the defaults the Bundle holds isArchive=false and
        // shouldNavigateToHome=false.
        val result = Bundle()
        result.putBoolean("isArchive", this.isArchive)
        result.putBoolean("shouldNavigateToHome", this.shouldNavigateToHome)
        return result
      }
  }

  companion object {
    /**
     * @param pincodeViewType default value: PincodeViewType.SETTING_NEW_CODE
     */
    public fun actionProfileFragmentToPincodeFragment(
      pincodeViewType: PincodeViewType = PincodeViewType.SETTING_NEW_CODE,
      isReAuth: Boolean = false
    ): NavDirections = ActionProfileFragmentToPincodeFragment(pincodeViewType, isReAuth)

    /**
     * Unlike the data class, this function has no default, so callers must pick a view type.
     */
    public fun actionProfileFragmentToBioAuthFragment(viewType: BioViewType):
        NavDirections = ActionProfileFragmentToBioAuthFragment(viewType)

    public fun actionProfileFragmentToUserInformationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_userInformationFragment)

    public fun actionProfileFragmentToChatFragment(
      isArchive: Boolean = false,
      shouldNavigateToHome: Boolean = false
    ): NavDirections = ActionProfileFragmentToChatFragment(isArchive, shouldNavigateToHome)

    public fun actionProfileFragmentToSplashFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_splashFragment)
  }
}
