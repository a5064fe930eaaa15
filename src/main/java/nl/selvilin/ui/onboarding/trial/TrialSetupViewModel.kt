/*
 * Checks a trial sign-up email and, if it is valid, saves it through the use case, exposing the
 * outcome as two state flows for the screen to collect. emailCorrect starts true so that no error
 * shows before the first attempt. requestStatus moves from Idle to Loading and then to Success or
 * Error. Page-tracking calls are forwarded to the injected PageTracker by delegation.
 */
package nl.selvilin.ui.onboarding.trial

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.usecase.onboarding.SaveTrialUserEmailUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.utilities.extensions.isValidEmail

class TrialSetupViewModel(
    private val saveTrialUserEmailUseCase: SaveTrialUserEmailUseCase,
    private val pageTracker: PageTracker
) :
    BaseViewModel(), PageTracker by pageTracker {

    private val emailCorrectMutable: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val emailCorrect: StateFlow<Boolean> = emailCorrectMutable

    private val requestStatusMutable: MutableStateFlow<OnboardingRequestStatus> =
        MutableStateFlow(OnboardingRequestStatus.Idle)
    val requestStatus: StateFlow<OnboardingRequestStatus> = requestStatusMutable

    fun validateForm(email: String) {
        emailCorrectMutable.value = email.isValidEmail()
        // An invalid email returns here, so no request is made and requestStatus keeps its
        // previous value.
        if (!emailCorrectMutable.value) return
        requestStatusMutable.value = OnboardingRequestStatus.Loading
        // The work is subscribed on the io scheduler and observed on the main thread, so both
        // state updates below run on the main thread.
        saveTrialUserEmailUseCase(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                requestStatusMutable.value = OnboardingRequestStatus.Success
            }, {
                // A failure stores the throwable in Error and reports it to Sentry. The status
                // stays Error until the next valid call sets Loading again.
                requestStatusMutable.value = OnboardingRequestStatus.Error(it)
                Sentry.captureException(it)
            })
    }
}
