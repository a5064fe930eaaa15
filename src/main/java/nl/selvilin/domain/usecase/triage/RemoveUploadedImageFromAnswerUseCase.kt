/*
 * Tells the triage provider to drop an uploaded image, identified by its URI.
 */
package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class RemoveUploadedImageFromAnswerUseCase(
    private val triageProvider: TriageProvider,
) {
    operator fun invoke(imageUri: String) {
        triageProvider.removeUploadedImage(imageUri)
    }
}
