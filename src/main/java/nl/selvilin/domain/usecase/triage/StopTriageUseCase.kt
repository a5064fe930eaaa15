package nl.selvilin.domain.usecase.triage

import io.reactivex.rxjava3.core.Completable

import nl.selvilin.domain.model.triage.StopTriageReason
import nl.selvilin.domain.repository.TriageProvider

class StopTriageUseCase(
    private val triageProvider: TriageProvider,
) {
    /**
     * triageId may be null. All three arguments reach the provider unchanged.
     */
    operator fun invoke(
        triageId: String?,
        triageClosedByMyz: Boolean,
        stopReason: StopTriageReason,
    ): Completable =
        triageProvider.stopTriage(triageId, triageClosedByMyz, stopReason)
}
