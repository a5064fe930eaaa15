/*
 * Maps each onboarding state to its step: a number, the state that follows and the navigation
 * destination fragment. Following the next-state links from NOTIFICATION gives PINCODE,
 * BASIC_FORM, TRIAL_SETUP and DONE. MIGRATION, which HasPincodeUseCaseDokter sets when it finds a
 * legacy pincode, is not the next state of any entry and leads on to TRIAL_SETUP.
 */
package nl.zalrefen.app.ui

import nl.zalrefen.app.R
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.model.onboarding.OnboardingStepRequirement
import nl.selvilin.ui.onboarding.OnboardingStepsProvider
import nl.selvilin.ui.onboarding.model.OnboardingStep

class DokterOnboardingStepRepository : OnboardingStepsProvider {

    /**
     * DONE has no entry of its own and appears only as a next state. TRIAL_SETUP alone carries the
     * NEEDS_TRIAL requirement.
     */
    override val onboardingSteps: Map<OnboardingState, OnboardingStep> get() {
        return mapOf(
            OnboardingState.NOTIFICATION to OnboardingStep(
                0,
                OnboardingState.PINCODE,
                R.id.notificationPermissionFragment,
            ),
            OnboardingState.PINCODE to OnboardingStep(
                1,
                OnboardingState.BASIC_FORM,
                R.id.pincodeFragment,
            ),
            OnboardingState.MIGRATION to OnboardingStep(
                2,
                OnboardingState.TRIAL_SETUP,
                R.id.migrationFragment,
            ),
            OnboardingState.BASIC_FORM to OnboardingStep(
                3,
                OnboardingState.TRIAL_SETUP,
                R.id.basicInformationFormFragment,
            ),
            OnboardingState.TRIAL_SETUP to OnboardingStep(
                4,
                OnboardingState.DONE,
                R.id.trialSetupFragment,
                OnboardingStepRequirement.NEEDS_TRIAL,
            ),
        )
    }
}
