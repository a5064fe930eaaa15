/*
 * Returns the label code straight from the injected UserProvider.
 */
package nl.selvilin.domain.usecase.appinfo

import nl.selvilin.domain.repository.UserProvider

class GetLabelCodeUseCase(private val userProvider: UserProvider) {
    operator fun invoke() = userProvider.getLabelCode()
}
