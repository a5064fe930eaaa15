/*
 * Reports, as a Single<Boolean>, whether a pincode exists or still has to be migrated. A pincode
 * already in AppLock gives true. Otherwise, if migration has not happened and the legacy store
 * holds a pincode, the migrated flag is set false and onboarding moves to MIGRATION, so
 * AppLockDokter.unlock checks the legacy hash later. The result is then true.
 */
package nl.zalrefen.app.domain

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.SessionProvider

class HasPincodeUseCaseDokter(
    private val migrationProvider: MigrationProvider,
    private val appLock: AppLock,
    private val sessionProvider: SessionProvider,
) : PincodeMigrationUseCase {

    override operator fun invoke(): Single<Boolean> = Single.create { emitter ->
        if (appLock.hasPincode()) return@create emitter.onSuccess(true)

        if (sessionProvider.hasMigratedPincode().not()) {
            val legacyPincode = migrationProvider.getPincodeFromLegacy()
            if (legacyPincode != null) {
                sessionProvider.setMigratedPincode(false)
                sessionProvider.updateOnboardingState(OnboardingState.MIGRATION)
                return@create emitter.onSuccess(true)
            } else {
                // No legacy pincode: marking it migrated skips the legacy lookup on later calls.
                sessionProvider.setMigratedPincode(true)
                return@create emitter.onSuccess(false)
            }
        } else {
            // pinCode has not been set
            sessionProvider.setMigratedPincode(true)
            return@create emitter.onSuccess(false)
        }
    }
}
