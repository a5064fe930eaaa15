/*
 * Throwable with a fixed message for when no user migration data exists.
 */
package nl.selvilin.domain.model

class MigrationDataNotFoundException : Throwable("No user migration data found")
