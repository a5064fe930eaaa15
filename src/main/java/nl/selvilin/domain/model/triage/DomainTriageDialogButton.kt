/*
 * Optional label and optional action type for one triage dialog button.
 */
package nl.selvilin.domain.model.triage

data class DomainTriageDialogButton(
    val buttonText: String?,
    val buttonAction: DomainTriageDialogButtonActionType?
)
