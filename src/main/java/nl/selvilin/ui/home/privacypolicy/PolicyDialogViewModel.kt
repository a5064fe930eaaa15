/*
 * Runs the privacy-version update and exposes its progress as a state flow for the dialog to
 * observe; it also forwards analytics events. acceptPolicy subscribes to the use case on an IO
 * thread and switches to the main thread for the result. Along the way it moves the status from
 * Idle to Loading, then to Success or Error. Its subscription goes into the inherited disposables.
 */
package nl.selvilin.ui.home.privacypolicy

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.usecase.analytics.TrackEventUseCase
import nl.selvilin.domain.usecase.privatepolicy.UpdatePrivacyVersionUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.home.privacypolicy.model.UpdatePrivacyStatus

class PolicyDialogViewModel(
    private val updatePrivacyVersionUseCase: UpdatePrivacyVersionUseCase,
    private val trackEventUseCase: TrackEventUseCase,
) : BaseViewModel() {

    /**
     * Starts as Idle. StateFlow drops a write that equals the current value, so observers see each
     * distinct status change only once.
     */
    private val statusMutable: MutableStateFlow<UpdatePrivacyStatus> = MutableStateFlow(UpdatePrivacyStatus.Idle)
    val status: StateFlow<UpdatePrivacyStatus> = statusMutable

    fun acceptPolicy() {
        // Because of subscribeOn, subscription and therefore the Loading write happen on an IO
        // thread. MutableStateFlow accepts writes from any thread.
        disposables += updatePrivacyVersionUseCase()
            .doOnSubscribe { statusMutable.value = UpdatePrivacyStatus.Loading }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    statusMutable.value = UpdatePrivacyStatus.Success
                },
                {
                    // On failure the status becomes Error and the exception is reported to Sentry.
                    // Nothing is retried here; the user must submit again.
                    statusMutable.value = UpdatePrivacyStatus.Error
                    Sentry.captureException(it)
                },
            )
    }

    fun trackEvent(eventKey: EventKey) {
        trackEventUseCase(AnalyticsEvent(eventKey))
    }
}
