/*
 * Polls refreshVideoUrl once a minute until it reports success, then completes.
 */
package nl.selvilin.domain.usecase.appointment

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import nl.selvilin.domain.repository.AppointmentProvider

class RefreshVideoUrlUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    operator fun invoke(): Completable {
        // The first tick comes after one minute; concatMapSingle runs the refreshes one after
        // another.
        return Observable.interval(INITIAL_DELAY, INITIAL_DELAY, TimeUnit.MINUTES)
            .concatMapSingle {
                appointmentRepository.refreshVideoUrl()
            }
            .retry()
            .takeUntil { isRefreshed -> isRefreshed }
            .ignoreElements()
    }

    companion object {
        private const val INITIAL_DELAY = 1L // minutes
    }
}
