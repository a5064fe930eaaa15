/*
 * A triage popup's title, description and button list; each may be null.
 */
package nl.selvilin.domain.model.triage

data class DomainTriageDialogModel(
    val title: String?,
    val description: String?,
    val buttons: List<DomainTriageDialogButton>?
)
