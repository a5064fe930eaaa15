package nl.selvilin.domain.model.onboarding

import androidx.annotation.Keep

/**
 * A condition that must hold before an onboarding step is shown.
 */
@Keep
enum class OnboardingStepRequirement {
    NEEDS_TRIAL
}
