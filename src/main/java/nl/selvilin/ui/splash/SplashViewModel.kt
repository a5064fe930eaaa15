/*
 * Loads whether a pincode exists and the current onboarding step together, and publishes them as
 * one model in a state flow. A second flow acts as a timed gate that turns true after a delay.
 * When no notification token is stored, it fetches one and saves it to the session. Observers see
 * the model and the gate only through read-only Flow views.
 */
package nl.selvilin.ui.splash

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

import io.sentry.Sentry

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.util.FirebaseUtils

class SplashViewModel(
    hasPincodeUseCase: PincodeMigrationUseCase,
    private val onboardingNavigationHandler: OnboardingNavigationUtility,
    private val sessionRepository: SessionProvider
) : BaseViewModel() {
    /**
     * The model starts as null and is set only when both lookups succeed. On error it stays null,
     * and the exception is only reported to Sentry.
     */
    private val hasPincodeMutable = MutableStateFlow<SplashTransitionModel?>(null)
    val hasPincode = hasPincodeMutable as Flow<SplashTransitionModel?>

    private val doTransitionMutable = MutableStateFlow(false)
    val doTransition = doTransitionMutable as Flow<Boolean>

    fun getNavOptions(destination: NavDestination): NavOptions =
        onboardingNavigationHandler.getNavigationOptions(destination)

    init {
        // zip waits for both Singles and runs the combiner once; if either source fails, the model
        // is not set. The combiner writes the state flow before observeOn, so it runs on an io
        // thread, and only the empty success and error callbacks run on the main thread.
        disposables +=
            Single.zip(
                hasPincodeUseCase(),
                onboardingNavigationHandler.getUserCurrentStep(),
                { hasPincode: Boolean, currentStep: Int -> hasPincodeMutable.value = SplashTransitionModel(hasPincode, currentStep) }
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    { Sentry.captureException(it) }
                )

        if (sessionRepository.getNotificationToken().isNullOrEmpty()) {
            FirebaseUtils.getFirebaseToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { token -> sessionRepository.setNotificationToken(token) },
                    { thr -> Sentry.captureException(thr) }
                )
        }

        // Allow the splash transition only after a 2 second delay
        viewModelScope.launch {
            delay(2000)
            doTransitionMutable.value = true
        }
    }

    companion object
}
