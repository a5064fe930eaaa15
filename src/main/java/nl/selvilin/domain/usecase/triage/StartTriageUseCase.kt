package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class StartTriageUseCase(
    private val triageProvider: TriageProvider,
) {
    /**
     * medicalArea may be null and is passed through as is.
     */
    operator fun invoke(medicalArea: String?) =
        triageProvider.startTriage(medicalArea)
}
