/*
 * Reports whether the trial feature is enabled in the domain configuration.
 */
package nl.selvilin.domain.usecase.trial

import nl.selvilin.domain.config.DomainConfigProvider

class HasTrialFeatureUseCase(
    private val configProvider: DomainConfigProvider
) {
    operator fun invoke(): Boolean = configProvider.hasTrialFeature
}
