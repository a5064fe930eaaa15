/*
 * Throwable for a failed COV check, carrying an optional triage dialog.
 */
package nl.selvilin.domain.model.exception

import nl.selvilin.domain.model.triage.DomainTriageDialogModel

data class UserCOVCheckFailedException(val dialogModel: DomainTriageDialogModel?) : Throwable("COV check failed")
