/*
 * Uploads a list of image URIs through the triage provider, and callers must handle a possible
 * IOException.
 */
package nl.selvilin.domain.usecase.triage

import java.io.IOException

import nl.selvilin.domain.repository.TriageProvider

class TriageUploadImagesUseCase(
    private val triageProvider: TriageProvider,
) {
    @Throws(IOException::class)
    operator fun invoke(uriList: List<String>) =
        triageProvider.uploadImages(uriList)
}
