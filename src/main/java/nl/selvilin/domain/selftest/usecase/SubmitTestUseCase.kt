/*
 * Submits the self-test answer through the provider and, when the result arrives, sets its
 * hasProblems flag before passing it on.
 */
package nl.selvilin.domain.selftest.usecase

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.selftest.repository.SelfTestProvider
import nl.selvilin.domain.selftest.selftest.model.SelfTestAnswer
import nl.selvilin.domain.selftest.selftest.model.SelfTestResult
import nl.selvilin.domain.selftest.selftest.model.SelfTestSeverity

class SubmitTestUseCase(
    private val selfTestRepository: SelfTestProvider
) {
    operator fun invoke(
        answer: SelfTestAnswer
    ): Single<SelfTestResult> {
        return selfTestRepository.submitSelfTest(answer)
            .map { results ->
                // Any area scored above BARELY counts as a problem
                results.hasProblems = results.results.any { it.severity != SelfTestSeverity.BARELY }
                // The same result object is changed in place and re-emitted. An empty results list
                // leaves hasProblems false, and a single non-BARELY area makes it true.
                results
            }
    }
}
