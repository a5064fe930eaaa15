/*
 * Loads a trajectory, closes it and requests Mirro authentication through three use cases, each
 * run on the IO scheduler with its result delivered on the main thread. Each operation reports
 * through its own StateFlow: on success the state becomes Success and then at once Idle, while on
 * failure it stays at Error and the exception is sent to Sentry.
 */
package nl.selvilin.selftest.selftest.advice

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.selftest.selftest.model.Trajectory
import nl.selvilin.domain.selftest.usecase.AuthenticateMirroUseCase
import nl.selvilin.domain.selftest.usecase.CloseTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.GetTrajectoryUseCase
import nl.selvilin.selftest.selftest.mapper.mapToPresentation
import nl.selvilin.ui.base.BaseViewModel

/**
 * Page tracking calls are forwarded to the injected pageTracker through Kotlin interface
 * delegation.
 */
class TrajectoryViewModel(
    private val getTrajectoryUseCase: GetTrajectoryUseCase,
    private val closeTrajectoryUseCase: CloseTrajectoryUseCase,
    private val authenticateMirroUseCase: AuthenticateMirroUseCase,
    private val pageTracker: PageTracker
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Set only by a successful getTrajectory, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trajectory: Trajectory

    private val getTrajectoryStatusMutable = MutableStateFlow<GetTrajectoryRequestStatus>(GetTrajectoryRequestStatus.Idle)
    val getTrajectoryStatus: StateFlow<GetTrajectoryRequestStatus> = getTrajectoryStatusMutable

    private val closeTrajectoryStatusMutable = MutableStateFlow<CloseTrajectoryRequestStatus>(CloseTrajectoryRequestStatus.Idle)
    val closeTrajectoryStatus: StateFlow<CloseTrajectoryRequestStatus> = closeTrajectoryStatusMutable

    private val mirroAuthenticationStatusMutable = MutableStateFlow<MirroAuthenticationStatus>(MirroAuthenticationStatus.Idle)
    val mirroAuthenticationStatus: StateFlow<MirroAuthenticationStatus> = mirroAuthenticationStatusMutable

    fun getTrajectory(trajectoryId: Long) {
        // No Loading state is set here, so the status keeps its previous value until the result
        // arrives.
        disposables += getTrajectoryUseCase(trajectoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stored before the status changes, so code reacting to Success can already read
                // trajectory.
                trajectory = it
                getTrajectoryStatusMutable.value = GetTrajectoryRequestStatus.Success(
                    advicePresentation = it.mapToPresentation()
                )
                // StateFlow ignores a value equal to its current one, so returning to Idle lets a
                // later equal Success count as a new value.
                getTrajectoryStatusMutable.value = GetTrajectoryRequestStatus.Idle
            }, {
                // Error is never reset here; the flow keeps it until a later result replaces it.
                getTrajectoryStatusMutable.value = GetTrajectoryRequestStatus.Error(it)
                Sentry.captureException(it)
            })
    }

    fun closeTrajectory() {
        closeTrajectoryStatusMutable.value = CloseTrajectoryRequestStatus.Loading
        disposables += closeTrajectoryUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                closeTrajectoryStatusMutable.value = CloseTrajectoryRequestStatus.Success
                // Success is a single object, so without this reset a second successful close
                // would equal the current value and not be emitted.
                closeTrajectoryStatusMutable.value = CloseTrajectoryRequestStatus.Idle
            }, {
                closeTrajectoryStatusMutable.value = CloseTrajectoryRequestStatus.Error(it)
                Sentry.captureException(it)
            })
    }

    fun authenticateMirro(blogId: Int) {
        mirroAuthenticationStatusMutable.value = MirroAuthenticationStatus.Loading
        disposables += authenticateMirroUseCase(blogId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mirroAuthenticationStatusMutable.value = MirroAuthenticationStatus.Success(it.url)
                mirroAuthenticationStatusMutable.value = MirroAuthenticationStatus.Idle
            }, {
                mirroAuthenticationStatusMutable.value = MirroAuthenticationStatus.Error(it)
                Sentry.captureException(it)
            })
    }
}
