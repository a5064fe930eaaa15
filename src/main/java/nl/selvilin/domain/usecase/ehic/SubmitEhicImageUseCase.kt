/*
 * Forwards an image URI to EhicProvider.uploadImage and returns its result unchanged.
 */
package nl.selvilin.domain.usecase.ehic

import nl.selvilin.domain.repository.EhicProvider

class SubmitEhicImageUseCase(
    private val ehicProvider: EhicProvider,
) {
    operator fun invoke(uri: String) =
        ehicProvider.uploadImage(uri)
}
