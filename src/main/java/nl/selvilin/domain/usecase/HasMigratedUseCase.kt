/*
 * Reports whether migration is finished: true when there is no legacy data, otherwise whatever the
 * session has recorded.
 */
package nl.selvilin.domain.usecase

import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.SessionProvider

class HasMigratedUseCase(
    private val sessionRepository: SessionProvider,
    private val migrationRepository: MigrationProvider,
) {

    operator fun invoke(): Boolean {
        val hasLegacyData = migrationRepository.hasLegacyData()

        return if (hasLegacyData) {
            sessionRepository.hasMigratedData()
        } else {
            // With nothing to migrate, the app counts as migrated.
            true
        }
    }

}
