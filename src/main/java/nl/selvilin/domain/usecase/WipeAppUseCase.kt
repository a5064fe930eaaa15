/*
 * Wipes all session data, then sets both migration flags from the given value.
 */
package nl.selvilin.domain.usecase

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.SessionProvider

class WipeAppUseCase(
    private val sessionProvider: SessionProvider
) {

    operator fun invoke(hasLegacyData: Boolean): Completable {
        // Runs on subscription and in order: the wipe comes first, then both flags are set to
        // hasLegacyData.
        return Completable.fromCallable {
            sessionProvider.wipeAllData()
            sessionProvider.setMigratedData(hasLegacyData)
            sessionProvider.setMigratedPincode(hasLegacyData)
        }
    }
}
