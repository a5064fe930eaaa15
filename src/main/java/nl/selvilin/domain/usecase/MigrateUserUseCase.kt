/*
 * Hands user migration entirely to the provider and returns its Completable as is.
 */
package nl.selvilin.domain.usecase

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.MigrationProvider

class MigrateUserUseCase(
    private val migrationProvider: MigrationProvider
) {
    operator fun invoke(): Completable {
        return migrationProvider.migrateUser()
    }
}
