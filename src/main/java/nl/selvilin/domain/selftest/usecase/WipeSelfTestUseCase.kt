/*
 * Closes the current trajectory and then, only after that completes, wipes the self-test from the
 * session.
 */
package nl.selvilin.domain.selftest.usecase

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.selftest.repository.MentalSessionProvider
import nl.selvilin.domain.selftest.repository.SelfTestProvider

class WipeSelfTestUseCase(
    private val sessionProvider: MentalSessionProvider,
    private val selfTestRepository: SelfTestProvider
) {
    operator fun invoke(): Completable {
        return selfTestRepository.closeTrajectory()
            .doOnComplete {
                // Runs only on successful completion, so an error from closeTrajectory leaves the
                // session's self-test data in place.
                sessionProvider.wipeSelfTest()
            }
    }
}
