/*
 * Throwable with no message, carrying an optional triage dialog for display.
 */
package nl.selvilin.domain.model.exception

import nl.selvilin.domain.model.triage.DomainTriageDialogModel

data class HTTP403Exception(val dialogModel: DomainTriageDialogModel?) : Throwable()
