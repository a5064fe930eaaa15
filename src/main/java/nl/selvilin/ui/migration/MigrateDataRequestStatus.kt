/*
 * Models the migration request as idle, in progress, failed with its cause, or done.
 */
package nl.selvilin.ui.migration

sealed class MigrateDataRequestStatus {

    object Idle : MigrateDataRequestStatus()

    object Loading : MigrateDataRequestStatus()

    data class Error(
        val error: Throwable
    ) : MigrateDataRequestStatus()

    object Success : MigrateDataRequestStatus()

}
