/*
 * Exposes whether the trial feature is on, as decided by implementations.
 */
package nl.selvilin.domain.config

interface DomainConfigProvider {

    val hasTrialFeature: Boolean
}
