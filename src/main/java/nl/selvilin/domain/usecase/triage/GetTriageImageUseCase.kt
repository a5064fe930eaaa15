/*
 * Fetches a triage image by its id directly from the triage provider.
 */
package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class GetTriageImageUseCase(
    private val triageProvider: TriageProvider,
) {
    operator fun invoke(imageId: String) =
        triageProvider.getImage(imageId)
}
