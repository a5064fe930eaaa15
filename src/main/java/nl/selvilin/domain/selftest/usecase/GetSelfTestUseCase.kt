/*
 * Delegates straight to the provider's getSelfTest, with no logic of its own.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class GetSelfTestUseCase(private val selfTestRepository: SelfTestProvider) {
    operator fun invoke() = selfTestRepository.getSelfTest()
}
