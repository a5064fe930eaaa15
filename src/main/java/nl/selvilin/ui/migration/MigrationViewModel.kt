/*
 * Runs the user data migration and the app wipe off the main thread and publishes each outcome as
 * a StateFlow for the UI to observe. Both flows start at Idle. The use cases run on the io
 * scheduler, and their results are written back on the Android main thread. Every failure is also
 * reported to Sentry. hasMigratedData queries its use case on each read rather than caching the
 * answer.
 */
package nl.selvilin.ui.migration

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.domain.model.exception.NonEssentialMigrationException
import nl.selvilin.domain.usecase.HasMigratedUseCase
import nl.selvilin.domain.usecase.MigrateUserUseCase
import nl.selvilin.domain.usecase.WipeAppUseCase
import nl.selvilin.ui.base.BaseViewModel

class MigrationViewModel(
    private val hasMigratedUseCase: HasMigratedUseCase,
    private val migrateUserUseCase: MigrateUserUseCase,
    private val wipeAppUseCase: WipeAppUseCase
) :
    BaseViewModel() {
    private val migrateDataStatusMutable =
        MutableStateFlow<MigrateDataRequestStatus>(MigrateDataRequestStatus.Idle)
    val migrateDataStatus: StateFlow<MigrateDataRequestStatus> =
        migrateDataStatusMutable

    private val wipeDataStatusMutable =
        MutableStateFlow<WipeDataRequestStatus>(WipeDataRequestStatus.Idle)
    val wipeDataStatus: StateFlow<WipeDataRequestStatus> = wipeDataStatusMutable

    val hasMigratedData: Boolean
        get() = hasMigratedUseCase()

    fun startMigration() {
        // Loading is set synchronously before subscribing, so observers see it before any result
        // can arrive.
        migrateDataStatusMutable.value = MigrateDataRequestStatus.Loading

        migrateUserUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                migrateDataStatusMutable.value = MigrateDataRequestStatus.Success
            }, { throwable ->
                // A failure in a non-essential part of the migration still counts as success
                if (throwable is NonEssentialMigrationException){
                    migrateDataStatusMutable.value = MigrateDataRequestStatus.Success
                } else {
                    migrateDataStatusMutable.value = MigrateDataRequestStatus.Error(throwable)
                }
                // The failure is reported even when it was treated as success above.
                Sentry.captureException(throwable)
            })
    }

    fun deleteUserData() {
        // The wipe status has no Loading state, so it keeps its previous value until the wipe
        // either finishes or fails.
        disposables += wipeAppUseCase(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                wipeDataStatusMutable.value = WipeDataRequestStatus.Success
            }, {
                wipeDataStatusMutable.value = WipeDataRequestStatus.Error(it)
                Sentry.captureException(it)
            })
    }
}
