/*
 * Delegates to GeneralPracticeProvider.getContractedPractices with no arguments and returns its
 * result without any transformation.
 */
package nl.selvilin.domain.usecase.gp

import nl.selvilin.domain.repository.GeneralPracticeProvider

class GetContractedGeneralPracticesUseCase(
    private val generalPracticeRepository: GeneralPracticeProvider
) {

    operator fun invoke() = generalPracticeRepository.getContractedPractices()
}
