/*
 * Keeps a TriageProvider, given at construction, as a private dependency.
 */
package nl.selvilin.domain.usecase.reportingabroad

import nl.selvilin.domain.repository.TriageProvider

class CheckCurrentReportingUseCase(
    private val triageProvider: TriageProvider
)
