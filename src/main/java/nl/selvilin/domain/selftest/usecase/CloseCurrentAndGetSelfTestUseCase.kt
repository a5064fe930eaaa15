/*
 * Wraps the provider's closeCurrentAndGetSelfTest call so callers can invoke it directly and get
 * its result back unchanged.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class CloseCurrentAndGetSelfTestUseCase(private val selfTestRepository: SelfTestProvider) {
    operator fun invoke() = selfTestRepository.closeCurrentAndGetSelfTest()
}
