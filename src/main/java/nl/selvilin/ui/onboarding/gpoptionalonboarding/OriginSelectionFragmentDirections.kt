/*
 * Builds the navigation actions that lead away from the origin selection screen, each pairing a
 * destination action id with the arguments that screen receives. Callers use the companion factory
 * functions, which return NavDirections. The private data classes hold the argument values and
 * only turn them into a Bundle when arguments is read. Each custom type is written after a runtime
 * check of whether its class is Parcelable or Serializable, under a key equal to the argument
 * name.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpSelectionItem
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType

/**
 * The private constructor means no instance exists; all access goes through the companion
 * functions.
 */
abstract class OriginSelectionFragmentDirections private constructor() {
  /**
   * With all defaults, the selection is required, the previous button is shown, and no center or
   * origin is passed.
   */
  private data class ActionOriginSelectionFragmentToGeneralPracticeSelectionFragment(
    val isSelectionOptional: Boolean = false,
    val isPreviousButtonVisible: Boolean = true,
    val selectedCenter: GpSelectionItem? = null,
    val originType: OriginType? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_originSelectionFragment_to_generalPracticeSelectionFragment

    override val arguments: Bundle
      /**
       * Suppresses the warning on the casts below, which are only reached after the runtime type
       * check allows them.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read, so callers never share or mutate one instance.
        val result = Bundle()
        result.putBoolean("isSelectionOptional", this.isSelectionOptional)
        result.putBoolean("isPreviousButtonVisible", this.isPreviousButtonVisible)
        // Parcelable is tried first, so a type implementing both interfaces is stored as
        // Parcelable; a null selectedCenter still writes the key with a null value.
        if (Parcelable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          result.putParcelable("selectedCenter", this.selectedCenter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GpSelectionItem::class.java)) {
          result.putSerializable("selectedCenter", this.selectedCenter as Serializable?)
        }
        // If OriginType is neither Parcelable nor Serializable, no originType key is written,
        // whereas the required argument in the registration action throws instead.
        if (Parcelable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putParcelable("originType", this.originType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putSerializable("originType", this.originType as Serializable?)
        }
        return result
      }
  }

  /**
   * extraOnboardingInfo has no default and is non-null, so its casts below use the non-null forms.
   */
  private data class ActionOriginSelectionFragmentToRegistrationFormFragment(
    val extraOnboardingInfo: ExtraOnboardingInfo,
    val isSkipped: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_originSelectionFragment_to_registrationFormFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putParcelable("extraOnboardingInfo",
              this.extraOnboardingInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
          result.putSerializable("extraOnboardingInfo",
              this.extraOnboardingInfo as Serializable)
        } else {
          // Thrown only when arguments is read, not when the action is created, so a type that
          // fits neither check fails late.
          throw UnsupportedOperationException(ExtraOnboardingInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isSkipped", this.isSkipped)
        return result
      }
  }

  /**
   * Carries only originType, handled exactly as in the general practice action.
   */
  private data class ActionOriginSelectionFragmentToVacationCategorySelectionFragment(
    val originType: OriginType? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_originSelectionFragment_to_vacationCategorySelectionFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putParcelable("originType", this.originType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putSerializable("originType", this.originType as Serializable?)
        }
        return result
      }
  }

  /**
   * Same single-argument shape as the vacation category action, differing only in action id.
   */
  private data class ActionOriginSelectionFragmentToGeneralCentersSelectionFragment(
    val originType: OriginType? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_originSelectionFragment_to_generalCentersSelectionFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putParcelable("originType", this.originType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OriginType::class.java)) {
          result.putSerializable("originType", this.originType as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * Takes no arguments, so an action-only direction with an empty argument Bundle is enough.
     */
    public fun actionOriginSelectionFragmentToUkrainianDestinationSelectionFragment(): NavDirections
        = ActionOnlyNavDirections(R.id.action_originSelectionFragment_to_ukrainianDestinationSelectionFragment)

    /**
     * Parameters and defaults mirror the data class, so named arguments can override any subset,
     * for example only originType.
     */
    public fun actionOriginSelectionFragmentToGeneralPracticeSelectionFragment(
      isSelectionOptional: Boolean = false,
      isPreviousButtonVisible: Boolean = true,
      selectedCenter: GpSelectionItem? = null,
      originType: OriginType? = null,
    ): NavDirections = ActionOriginSelectionFragmentToGeneralPracticeSelectionFragment(isSelectionOptional, isPreviousButtonVisible, selectedCenter, originType)

    public fun actionOriginSelectionFragmentToRegistrationFormFragment(
      extraOnboardingInfo: ExtraOnboardingInfo,
      isSkipped: Boolean = false,
    ): NavDirections = ActionOriginSelectionFragmentToRegistrationFormFragment(extraOnboardingInfo, isSkipped)

    /**
     * Unlike the general practice factory, originType has no default here, so callers must pass it
     * explicitly, even when it is null.
     */
    public fun actionOriginSelectionFragmentToVacationCategorySelectionFragment(originType: OriginType?): NavDirections =
        ActionOriginSelectionFragmentToVacationCategorySelectionFragment(originType)

    /**
     * Also requires an explicit originType, which may be null.
     */
    public fun actionOriginSelectionFragmentToGeneralCentersSelectionFragment(originType: OriginType?):
        NavDirections = ActionOriginSelectionFragmentToGeneralCentersSelectionFragment(originType)
  }
}
