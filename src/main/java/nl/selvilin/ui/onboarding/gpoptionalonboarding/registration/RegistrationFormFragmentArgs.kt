/*
 * Holds the two navigation arguments of the registration form screen and rebuilds them from a
 * Bundle. fromBundle requires extraOnboardingInfo to be present and non-null, and lets isSkipped
 * fall back to false. equals, hashCode and toString all use both fields, so two instances with
 * equal values are interchangeable.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.registration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo

/**
 * isSkipped has the same default here as in fromBundle, so building the args in code and reading
 * them from a Bundle without that key give equal objects.
 */
class RegistrationFormFragmentArgs(
        val extraOnboardingInfo: ExtraOnboardingInfo,
        val isSkipped: Boolean = false,
    ) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationFormFragmentArgs) return false
        if (extraOnboardingInfo != other.extraOnboardingInfo) return false
        if (isSkipped != other.isSkipped) return false
        return true
    }

    override fun hashCode(): Int {
        var result = extraOnboardingInfo.hashCode()
        // Mixes the two field hashes with the usual multiply-by-31 step, so that the field order
        // affects the result.
        result = 31 * result + isSkipped.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegistrationFormFragmentArgs(extraOnboardingInfo=$extraOnboardingInfo, isSkipped=$isSkipped)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegistrationFormFragmentArgs {
            // The Bundle's class loader is set to this class's loader first, so that the app's own
            // Parcelable or Serializable value can be read back out of it.
            bundle.classLoader = RegistrationFormFragmentArgs::class.java.classLoader
            val __extraOnboardingInfo : ExtraOnboardingInfo?
            if (bundle.containsKey("extraOnboardingInfo")) {
                // Only a Parcelable or Serializable type can be read with bundle.get. Any other
                // type throws UnsupportedOperationException, even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ExtraOnboardingInfo::class.java)) {
                    __extraOnboardingInfo = bundle.get("extraOnboardingInfo") as ExtraOnboardingInfo?
                } else {
                    throw UnsupportedOperationException(ExtraOnboardingInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present but hold null. That case is rejected with its own
                // message, separate from a missing key.
                if(__extraOnboardingInfo == null) {
                    throw IllegalArgumentException("Argument \"extraOnboardingInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default for extraOnboardingInfo, so a Bundle without the key fails
                // here.
                throw IllegalArgumentException("Required argument \"extraOnboardingInfo\" is missing and does not have an android:defaultValue")
            }
            val __isSkipped : Boolean
            // getBoolean is read only when the key exists, so an absent key yields false through
            // the else branch.
            if (bundle.containsKey("isSkipped")) {
                __isSkipped = bundle.getBoolean("isSkipped")
            } else {
                __isSkipped = false
            }
            return RegistrationFormFragmentArgs(__extraOnboardingInfo, __isSkipped)
        }
    }
}
