/*
 * Picks the onboarding screen to show from the stored onboarding state and the provider's map of
 * steps keyed by state. The next step is found by following each step's nextOnboardingState,
 * skipping steps whose requirement fails. The new state is saved through the update use case, and
 * the result is a navigation id. When the chain runs out, the flow ends at the home screen, or at
 * trial setup for finished users who still need a trial.
 */
package nl.selvilin.ui.onboarding

import android.util.Log
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.zenrelia.innolib.utils.Optional
import com.zenrelia.innolib.utils.getTAG
import io.reactivex.rxjava3.core.Single
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.model.onboarding.OnboardingStepRequirement
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.domain.usecase.onboarding.GetBasicInfoUseCase
import nl.selvilin.domain.usecase.onboarding.GetOnboardingStateUseCase
import nl.selvilin.domain.usecase.onboarding.UpdateOnboardingStateUseCase
import nl.selvilin.domain.usecase.trial.HasTrialFeatureUseCase
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.model.OnboardingStep
import nl.selvilin.ui.utilities.extensions.usePushPopAnimation

class OnboardingNavigationHandler(
    private val onboardingStepsProvider: OnboardingStepsProvider,
    private val updateOnboardingStateUseCase: UpdateOnboardingStateUseCase,
    private val getOnboardingStateUseCase: GetOnboardingStateUseCase,
    private val getBasicInfoUseCase: GetBasicInfoUseCase,
    private val hasTrialFeatureUseCase: HasTrialFeatureUseCase,
    private val userProvider: UserProvider,
) : OnboardingNavigationUtility {

    init {
        // Runs once at construction and only logs a warning when the config and the step map
        // disagree about the trial, so a mismatch never stops creation.
        checkTrialConsistency()
    }

    override suspend fun proceedToNextStepAsync(state: OnboardingState): NavDestinationId =
        withContext(Dispatchers.IO) { proceedToNextStep(state).blockingGet() }

    /**
     * Returns null when no step has stepNumber 0, and if several do, the first in map iteration
     * order wins.
     */
    fun getFirstStep(): OnboardingStep? = getOnboardingSteps().values.firstOrNull { it.stepNumber == 0 }

    fun proceedToNextStep(currentState: OnboardingState): Single<NavDestinationId> =
        getNextStep(currentState).map {
            // An empty Optional means the chain reached a state with no step, so onboarding is
            // saved as DONE and the user goes home.
            val (nextState, nextStep) = it.value ?: run {
                updateCurrentState(OnboardingState.DONE)
                return@map R.id.homeFragment
            }
            updateCurrentState(nextState)
            // A step mapped under DONE is still saved as the state, but the user is routed home
            // instead of to that step's screen.
            if (nextState != OnboardingState.DONE) nextStep.navigationId else R.id.homeFragment
        }

    override fun getUserCurrentStep(): Single<NavDestinationId> {
        val state = getOnboardingStateUseCase()
        return when (state) {
            OnboardingState.FRESH_USER -> {
                val firstStep = getFirstStep()
                if (firstStep != null) {
                    Single.just(firstStep.navigationId)
                } else {
                    Single.error(IllegalStateException("First onboarding step is not found for fresh users"))
                }
            }
            // After onboarding, a user counts as needing a trial when not insured (null is read as
            // not insured) and the trial feature is on; a stored trial email then sends them home.
            OnboardingState.DONE ->
                getBasicInfoUseCase()
                    .map { !(it.isInsured ?: false) && hasTrialFeatureUseCase() }
                    .map { isTrialNeeded ->
                        val trialCompleted = userProvider.getTrialUserEmail() != null
                        if (isTrialNeeded) {
                            if (trialCompleted) R.id.homeFragment else R.id.trialSetupFragment
                        } else {
                            R.id.homeFragment
                        }
                    }
            else -> {
                // Every other state must have its own step, and a missing one gives an error
                // Single rather than a fallback screen.
                val currentStep = getOnboardingSteps()[state]

                if (currentStep != null) {
                    Single.just(currentStep.navigationId)
                } else {
                    Single.error(IllegalStateException("Current onboarding step navigationId is not found for step"))
                }
            }
        }
    }

    override fun getUserCurrentState(): OnboardingState {
        return getOnboardingStateUseCase()
    }

    override fun shouldShowDemo(): Boolean = getOnboardingStateUseCase() == OnboardingState.FRESH_USER

    /**
     * getFirstState throws NoSuchElementException when no step has stepNumber 0, unlike
     * getFirstStep, which returns null.
     */
    override fun finishDemo() = updateCurrentState(getFirstState())

    /**
     * For example, four mapped steps plus one extra step reports five.
     */
    override fun getStepsNumber(): Int = getOnboardingSteps().size + onboardingStepsProvider.extraOnboardingSteps

    override fun getCurrentStepNumber(onboardingState: OnboardingState): Int {
        val currentStep = getOnboardingSteps()[onboardingState]

        return if (currentStep != null) {
            currentStep.stepNumber
        } else {
            // The -3 returned here is the value the interface documents for an unknown state.
            Sentry.captureMessage("${getTAG()} -- Onboarding step number is not found for state")
            -3
        }
    }

    override fun getNavigationOptions(destination: NavDestination?, animated: Boolean): NavOptions {
        return navOptions {
            if (animated) usePushPopAnimation()
             // With a destination, popUpTo inclusive removes it and everything above it from the
             // back stack; null leaves the back stack alone.
             destination?.let {
                 popUpTo(destination.id) {
                     inclusive = true
                 }
             }
        }
    }

    fun updateCurrentState(onboardingState: OnboardingState) {
        updateOnboardingStateUseCase(onboardingState)
    }

    fun getFirstState(): OnboardingState = getOnboardingSteps().filter { it.value.stepNumber == 0 }.keys.first()

    fun getNextStep(state: OnboardingState): Single<Optional<Pair<OnboardingState, OnboardingStep>>> {
        // getValue throws when the current state has no step in the map.
        val nextOnboardingState = getOnboardingSteps().getValue(state).nextOnboardingState
        val nextStep = getOnboardingSteps()[nextOnboardingState] ?: return Single.just(Optional.of(null))

        // When a step's requirement fails, the search restarts from that skipped state: with A→B→C
        // where B needs a trial and the user is insured, the result is C.
        return isRequirementSatisfied(nextStep.requirement).flatMap { canShowNextStep ->
            if (canShowNextStep) Single.just(Optional.of(nextOnboardingState to nextStep))
            else getNextStep(nextOnboardingState)
        }
    }

    fun getOnboardingSteps() = onboardingStepsProvider.onboardingSteps

    fun isRequirementSatisfied(requirement: OnboardingStepRequirement?): Single<Boolean> {
        // A step with no requirement is always shown.
        requirement ?: return Single.just(true)
        return when(requirement) {
            OnboardingStepRequirement.NEEDS_TRIAL -> {
                getBasicInfoUseCase()
                    .map { !(it.isInsured ?: false) && hasTrialFeatureUseCase() }
            }
        }
    }

    fun checkTrialConsistency() {
        val trialEnabledInConfig = hasTrialFeatureUseCase()
        // The trial counts as enabled on the onboarding side only when TRIAL_SETUP is a key in the
        // step map.
        val trialEnabledInOnboarding = OnboardingState.TRIAL_SETUP in getOnboardingSteps().keys

        if(trialEnabledInConfig != trialEnabledInOnboarding) {
            Log.w(
                this.getTAG(),
                """
                    For the trial feature to work properly,
                    it must be enabled or disabled consistently in both DomainConfigProvider and OnboardingStepsProvider.
                    You seem to have an inconsistency:
                    trialEnabledInConfig: $trialEnabledInConfig
                    trialEnabledInOnboarding: $trialEnabledInOnboarding
                """.trimIndent()
            )
        }
    }

}
