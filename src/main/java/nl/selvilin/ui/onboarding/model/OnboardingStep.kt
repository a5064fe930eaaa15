/*
 * Describes one onboarding step: its position, the state that follows it, its navigation
 * destination and an optional requirement.
 */
package nl.selvilin.ui.onboarding.model

import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.model.onboarding.OnboardingStepRequirement

data class OnboardingStep(
    val stepNumber: Int,
    val nextOnboardingState: OnboardingState,
    val navigationId: Int,
    val requirement: OnboardingStepRequirement? = null
)
