package nl.selvilin.ui.onboarding

import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.onboarding.OnboardingState

/**
 * An interface providing a utility for handling onboarding operations.
 */
interface OnboardingNavigationUtility {

    /**
     * Returns a [Single] that can be subscribed to for getting [NavDestinationId]
     * for the current step in onboarding flow as defined in the project or for the home fragment
     * if onboarding is completed.
     *
     */
    fun getUserCurrentStep(): Single<NavDestinationId>

    /**
     * Returns the current onboarding step as an [Enum].
     *
     * @return [OnboardingState] that represents current step in onboarding flow as
     * defined in the project
     */
    fun getUserCurrentState(): OnboardingState

    /**
     * Returns a [Boolean] that indicates whereas Demo screen
     * should be shown in current flow or not.
     *
     */
    fun shouldShowDemo(): Boolean

    /**
     * Updates current state to first onboarding step
     * after finishing the demo screen.
     *
     */
    fun finishDemo()

    /**
     * Returns number of Onboarding Steps define in the
     * project.
     *
     */
    fun getStepsNumber(): Int

    /**
     * Returns the number of the [onboardingState]
     * among Onboarding Steps.
     *
     * @param onboardingState [OnboardingState] to get number for
     * @return [Int] integer number representing the given state
     * -3 if given [onboardingState] is not found among
     * [onboardingStepsProvider]
     */
    fun getCurrentStepNumber(onboardingState: OnboardingState): Int

    /**
     * Saves the next shown state and returns its destination, or returns home once onboarding
     * ends. Steps whose requirement fails are skipped.
     */
    suspend fun proceedToNextStepAsync(state: OnboardingState): NavDestinationId

    /**
     * animated defaults to true. A null destination leaves the back stack as it is; otherwise it
     * is popped up to and including that destination.
     */
    fun getNavigationOptions(destination: NavDestination?, animated: Boolean = true): NavOptions
}
