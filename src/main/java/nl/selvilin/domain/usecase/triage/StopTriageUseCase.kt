package nl.selvilin.domain.usecase.triage

import io.reactivex.rxjava3.core.Completable

import nl.selvilin.domain.model.triage.StopTriageReason
import nl.selvilin.domain.repository.TriageProvider

class StopTriageUseCase(
    private val triageProvider: TriageProvider,
) {
    /**
     * reason may be null. All three arguments reach the provider unchanged.
     */
    operator fun invoke(
        reason: String?,
        wantsChat: Boolean,
        stopReason: StopTriageReason,
    ): Completable =
        triageProvider.stopTriage(reason, wantsChat, stopReason)
}
