/*
 * Returns the output of GeneralPracticeProvider.getVacationDestination directly, taking no input
 * and applying no transformation.
 */
package nl.selvilin.domain.usecase.gp

import nl.selvilin.domain.repository.GeneralPracticeProvider

class GetVacationDestinationsUseCase(
    private val generalPracticeRepository: GeneralPracticeProvider
) {

    operator fun invoke() = generalPracticeRepository.getVacationDestination()
}
