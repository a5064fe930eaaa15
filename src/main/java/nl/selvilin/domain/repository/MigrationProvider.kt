/*
 * Migrates a legacy user and reads the legacy data state and pincode.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable

interface MigrationProvider {
    fun migrateUser(): Completable
    fun hasLegacyData(): Boolean
    fun getPincodeFromLegacy(): String?
}
