/*
 * Runs the submit-email screen's two requests: sending the entered email through the payment-email
 * use case, and starting a triage. Each outcome becomes a SubmitEmailRequestStatus that is sent
 * into one channel, and the screen collects that channel as a Flow. The Rx work is subscribed on
 * the IO scheduler and observed on the main thread. Each subscription is added to disposables from
 * BaseViewModel. Page tracking calls are delegated to pageTracker.
 */
package nl.selvilin.ui.ehicupload.submitemail

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.usecase.ehic.SubmitPaymentEmailUseCase
import nl.selvilin.domain.usecase.triage.StartTriageUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.utilities.extensions.isValidEmail

class SubmitPaymentEmailViewModel(
    private val startTriageUseCase: StartTriageUseCase,
    private val submitPaymentEmailUseCase: SubmitPaymentEmailUseCase,
    private val pageTracker: PageTracker
) : BaseViewModel(), PageTracker by pageTracker {

  /**
   * With UNLIMITED capacity, trySend does not fail for lack of space, so statuses queue up while
   * nothing is collecting. Through receiveAsFlow, each queued status reaches only one collector.
   */
  private val submitEmailRequestStatusMutable = Channel<SubmitEmailRequestStatus>(Channel.UNLIMITED)
  val submitEmailRequestStatus: Flow<SubmitEmailRequestStatus> =
      submitEmailRequestStatusMutable.receiveAsFlow()

  /**
   * The view sets this field before it calls submitEmail.
   */
  var email: String? = null

  fun submitEmail() {
    // Input that fails validation emits InvalidEmail and returns before any Loading status or
    // network request.
    if (!email.isValidEmail()) {
      submitEmailRequestStatusMutable.trySend(SubmitEmailRequestStatus.Error.InvalidEmail)
      return
    }

    // Loading is queued before the request starts, so the collector sees it before the single
    // EmailSubmitted or ApiError that follows.
    submitEmailRequestStatusMutable.trySend(SubmitEmailRequestStatus.Loading)
    submitPaymentEmailUseCase(email!!)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              submitEmailRequestStatusMutable.trySend(SubmitEmailRequestStatus.Success.EmailSubmitted)
            },
            {
              submitEmailRequestStatusMutable.trySend(SubmitEmailRequestStatus.Error.ApiError(it))
            })
        .addTo(disposables)
  }

  fun startTriage() {
    // On success, the domain model is mapped to its presentation form inside TriageStarted. On
    // failure, the error is both emitted as ApiError and reported to Sentry, while submitEmail
    // only emits its failures.
    startTriageUseCase(null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { model ->
              submitEmailRequestStatusMutable.trySend(
                  SubmitEmailRequestStatus.Success.TriageStarted(model.mapToPresentation()))
            },
            { throwable ->
              submitEmailRequestStatusMutable.trySend(
                  SubmitEmailRequestStatus.Error.ApiError(throwable))
              Sentry.captureException(throwable)
            },
        )
        .addTo(disposables)
  }
}
