/*
 * Hands the chosen problem area to the provider's selectProblemArea and returns whatever that call
 * returns.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea

class SelectProblemAreaUseCase(private val selfTestRepository: SelfTestProvider) {
    operator fun invoke(
        problemArea: SelectedProblemArea
    ) = selfTestRepository.selectProblemArea(problemArea)
}
