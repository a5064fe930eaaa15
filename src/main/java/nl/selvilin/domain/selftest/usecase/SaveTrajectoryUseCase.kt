/*
 * Saves a trajectory through the provider, built from a module and an advice.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider
import nl.selvilin.domain.selftest.selftest.model.Advice
import nl.selvilin.domain.selftest.selftest.model.MirroModule

class SaveTrajectoryUseCase(private val selfTestRepository: SelfTestProvider) {
    /**
     * Callers pass the module first, but the provider takes the advice first, so the two are
     * swapped here.
     */
    operator fun invoke(
        mirroModule: MirroModule,
        advice: Advice
    ) = selfTestRepository.saveTrajectory(advice, mirroModule)
}
