/*
 * Passes practiceId straight to GeneralPracticeProvider.getGeneralPractitioners, so looking up and
 * checking that id is left to the provider.
 */
package nl.selvilin.domain.usecase.gp

import nl.selvilin.domain.repository.GeneralPracticeProvider

class GetGeneralPractitionersUseCase(
    private val generalPracticeRepository: GeneralPracticeProvider
) {

    operator fun invoke(practiceId: String) =
        generalPracticeRepository.getGeneralPractitioners(practiceId)
}
