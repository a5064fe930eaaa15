/*
 * Loads the current trajectory and checks whether an appointment can be created, publishing the
 * results as state flows that the screen collects. Both requests run on the io scheduler and
 * deliver their results on the main thread. Their subscriptions are added to disposables from
 * BaseViewModel. Page tracking is delegated to the injected pageTracker. The view model also
 * stores the first in-app review trigger time and never overwrites one already saved.
 */
package nl.selvilin.selftest.home

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.model.appointment.NoAppointmentFoundException
import nl.selvilin.domain.selftest.selftest.model.NoTrajectoryFoundException
import nl.selvilin.domain.selftest.usecase.GetTrajectoryUseCase
import nl.selvilin.domain.usecase.appointment.CanCreateAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.GetHomeAppointmentUseCase
import nl.selvilin.domain.usecase.home.GetLastReviewTriggerTimestamp
import nl.selvilin.domain.usecase.home.SaveLastReviewTriggerTimestamp
import nl.selvilin.selftest.selftest.advice.GetTrajectoryRequestStatus
import nl.selvilin.selftest.selftest.mapper.mapToPresentation
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.home.GetHomeAppointmentRequestStatus

class SelfTestHomeViewModel(
    private val getTrajectoryUseCase: GetTrajectoryUseCase,
    private val canCreateAppointmentUseCase: CanCreateAppointmentUseCase,
    private val pageTracker: PageTracker,
    private val getLastReviewTriggerTimestamp: GetLastReviewTriggerTimestamp,
    private val saveLastReviewTriggerTimestamp: SaveLastReviewTriggerTimestamp,
    private val getHomeAppointmentUseCase: GetHomeAppointmentUseCase,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Starts Idle, then holds either Success with the presentation-mapped trajectory or Error with
     * the throwable from the last request; it is exposed read-only as a Flow.
     */
    private val getTrajectoryStatusMutable: MutableStateFlow<GetTrajectoryRequestStatus> =
        MutableStateFlow(GetTrajectoryRequestStatus.Idle)
    val getTrajectoryStatus: Flow<GetTrajectoryRequestStatus> =
        getTrajectoryStatusMutable

    private val getAppointmentStatusMutable: MutableStateFlow<GetHomeAppointmentRequestStatus> =
        MutableStateFlow(GetHomeAppointmentRequestStatus.Idle)
    val getAppointmentStatus: StateFlow<GetHomeAppointmentRequestStatus> =
        getAppointmentStatusMutable

    /**
     * Starts false and is only ever set to true, on a successful result; a failed check leaves
     * whatever value it already had.
     */
    private val canCreateAppointmentMutable: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val canCreateAppointment: Flow<Boolean> = canCreateAppointmentMutable

    /**
     * Each resume starts both requests again and adds two more subscriptions, so the state
     * reflects the latest data every time the screen returns.
     */
    fun onResume() {
        getCurrentTrajectory()
        checkAppointment()
    }

    fun getCurrentTrajectory() {
        disposables += getTrajectoryUseCase.invoke()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trajectory ->
                    getTrajectoryStatusMutable.value =
                        GetTrajectoryRequestStatus.Success(trajectory.mapToPresentation())
                },
                { errorThrowable ->
                    if (errorThrowable !is NoTrajectoryFoundException) {
                        // NoTrajectoryFoundException is an expected outcome and is kept out of
                        // Sentry, but it still reaches the screen as an Error status.
                        Sentry.captureException(errorThrowable)
                    }
                    getTrajectoryStatusMutable.value =
                        GetTrajectoryRequestStatus.Error(errorThrowable)
                }
            )
    }

    fun checkAppointment() {
        disposables += canCreateAppointmentUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    canCreateAppointmentMutable.tryEmit(true)
                },
                { error ->
                    if (error !is NoAppointmentFoundException) {
                        // Likewise NoAppointmentFoundException is not reported; no error path
                        // touches canCreateAppointment, so the flag keeps its previous value.
                        Sentry.captureException(error)
                    }
                }
            )
    }

    /**
     * Saves only when nothing is stored yet, so the first trigger time survives later calls; a
     * null currentTimestamp is passed to the saver unchanged. Both calls run synchronously on the
     * caller's thread.
     */
    fun saveLastInAppReviewTriggerTimestamp(currentTimestamp: Long?) {
        val timestamp = getLastReviewTriggerTimestamp()
        if (timestamp == null) {
            saveLastReviewTriggerTimestamp(currentTimestamp)
        }
    }
}
