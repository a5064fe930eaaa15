package nl.selvilin.domain.model.onboarding

import androidx.annotation.Keep

/**
 * Stored in preferences by name ("FRESH_USER" until onboarding starts), so renaming a constant
 * makes valueOf throw on the old name.
 */
@Keep
enum class OnboardingState {
    FRESH_USER,
    NOTIFICATION,
    PINCODE,
    MIGRATION,
    BASIC_FORM,
    EXTRA_USER_INFORMATION,
    TRIAL_SETUP,
    DONE
}
