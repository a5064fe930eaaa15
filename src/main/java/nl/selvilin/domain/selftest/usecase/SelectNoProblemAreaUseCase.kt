/*
 * Forwards to the provider's selectNoProblemArea and returns its result as is.
 */
package nl.selvilin.domain.selftest.usecase

import nl.selvilin.domain.selftest.repository.SelfTestProvider

class SelectNoProblemAreaUseCase(private val selfTestRepository: SelfTestProvider) {
    operator fun invoke() = selfTestRepository.selectNoProblemArea()
}
