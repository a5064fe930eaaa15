/*
 * Loads all trajectories through the use case and exposes the outcome as a StateFlow of request
 * status. The work runs on the IO scheduler and results arrive on the main thread. Domain
 * trajectories are then mapped to display items with a combined title.
 */
package nl.selvilin.selftest.trajectory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.domain.selftest.selftest.model.Trajectory
import nl.selvilin.domain.selftest.usecase.GetAllTrajectoriesUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.extensions.createLocalDateTime

class TrajectoryListViewModel(
    private val getAllTrajectoriesUseCase: GetAllTrajectoriesUseCase
) : BaseViewModel() {
    /**
     * Starting at Idle gives collectors a value before any load finishes.
     */
    private val getAllTrajectoryStatusMutable =
        MutableStateFlow<GetAllTrajectoriesRequestStatus>(GetAllTrajectoriesRequestStatus.Idle)
    val getAllTrajectoryStatus: StateFlow<GetAllTrajectoriesRequestStatus> =
        getAllTrajectoryStatusMutable

    fun getAllTrajectories() {
        // Each call adds a new subscription to the shared disposables, so repeated calls can
        // overlap.
        disposables += getAllTrajectoriesUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getAllTrajectoryStatusMutable.value =
                    GetAllTrajectoriesRequestStatus.Success(mapToTrajectoryItem(it))
            }, {
                getAllTrajectoryStatusMutable.value = GetAllTrajectoriesRequestStatus.Error(it)
                // Failures are also reported to Sentry besides being published as Error.
                Sentry.captureException(it)
            })
    }

    fun mapToTrajectoryItem(list: List<Trajectory>) =
        list.map {
            TrajectoryItem(
                id = it.id,
                title = "${it.mirroModule.title} - ${DateFormat.DATE_MESSAGE_FORMAT.format(it.createdDate.createLocalDateTime())}",
                isClosed = it.isClosed,
            )
        }
}
