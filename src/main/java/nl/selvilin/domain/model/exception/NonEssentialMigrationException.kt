/*
 * Throwable with a fixed message for a failed user or chat migration.
 */
package nl.selvilin.domain.model.exception

class NonEssentialMigrationException : Throwable("User or chat migration failed")
