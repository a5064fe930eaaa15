/*
 * Decides on subscription whether the app has a pincode, importing one from legacy data if needed.
 * The app lock is checked first. The legacy store is read only when the lock has no pincode and
 * the session has not yet marked the pincode as migrated. A successful import creates the pincode
 * in the lock, marks it migrated and sets onboarding to MIGRATION.
 */
package nl.selvilin.domain.usecase

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.SessionProvider

class HasPincodeUseCase(
    private val migrationProvider: MigrationProvider,
    private val appLock: AppLock,
    private val sessionProvider: SessionProvider
) : PincodeMigrationUseCase {
    override operator fun invoke(): Single<Boolean> {
        return Single.create { emitter ->
            if (appLock.hasPincode()) {
                emitter.onSuccess(true)
            } else if (!sessionProvider.hasMigratedPincode()) {
                val legacyPincode = migrationProvider.getPincodeFromLegacy()?.also {
                    // The pincode is created before any flag is set; if this throws, Single.create
                    // reports the error and nothing is marked.
                    appLock.createPincode(pincode = it)
                }
                if (legacyPincode != null) {
                    sessionProvider.setMigratedPincode(true)
                    sessionProvider.updateOnboardingState(OnboardingState.MIGRATION)
                    emitter.onSuccess(true)
                } else {
                    // The migrated flag stays unset here, so the legacy store is checked again on
                    // the next call.
                    emitter.onSuccess(false)
                }
            } else {
                emitter.onSuccess(false)
            }
        }
    }
}
