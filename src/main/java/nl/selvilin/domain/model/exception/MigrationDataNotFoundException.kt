/*
 * Throwable with a fixed message for missing user migration data.
 */
package nl.selvilin.domain.model.exception

class MigrationDataNotFoundException : Throwable("No user migration data found")
