package nl.selvilin.domain.usecase.triage

import nl.selvilin.domain.repository.TriageProvider

class StartTriageUseCase(
    private val triageProvider: TriageProvider,
) {
    /**
     * reasonPeriodId may be null and is passed through as is.
     */
    operator fun invoke(reasonPeriodId: String?) =
        triageProvider.startTriage(reasonPeriodId)
}
