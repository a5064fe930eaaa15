/*
 * Stores the given relation number through the user provider, unchanged.
 */
package nl.selvilin.domain.usecase.trial

import nl.selvilin.domain.repository.UserProvider

class SaveRelationNumberUseCase(
    private val userProvider: UserProvider
) {
    operator fun invoke(relationNumber: String) = userProvider.saveRelationNumber(relationNumber)
}
