/*
 * Returns the output of GeneralPracticeProvider.getCenters directly, so callers can invoke the
 * instance like a function.
 */
package nl.selvilin.domain.usecase.gp

import nl.selvilin.domain.repository.GeneralPracticeProvider

class GetGeneralCentersUseCase(
    private val generalPracticeRepository: GeneralPracticeProvider
) {

    operator fun invoke() = generalPracticeRepository.getCenters()
}
