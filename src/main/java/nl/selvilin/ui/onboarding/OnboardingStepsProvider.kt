package nl.selvilin.ui.onboarding

import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.onboarding.model.OnboardingStep

/**
 * A class implementing this interface is responsible for providing onboarding steps definition.
 *
 */
interface OnboardingStepsProvider {
    /**
     * Provides definition of onboarding steps used in the project.
     *
     * @return [Map] of [OnboardingState] to [OnboardingStep]
     */
    val onboardingSteps: Map<OnboardingState, OnboardingStep>

    /**
     * Steps counted in getStepsNumber but absent from onboardingSteps; defaults to zero.
     */
    val extraOnboardingSteps: Int
        get() = 0
}
