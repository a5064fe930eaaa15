/*
 * Takes no arguments and returns whatever GeneralPracticeProvider.getAllPractices yields, with no
 * filtering or mapping.
 */
package nl.selvilin.domain.usecase.gp

import nl.selvilin.domain.repository.GeneralPracticeProvider

class GetAllGeneralPracticesUseCase(private val generalPracticeRepository: GeneralPracticeProvider) {
    operator fun invoke() = generalPracticeRepository.getAllPractices()
}
