/*
 * Switches the trial feature off for this app's domain layer.
 */
package nl.zalrefen.app.domain

import nl.selvilin.domain.config.DomainConfigProvider

class DokterDomainConfigProvider : DomainConfigProvider {
    override val hasTrialFeature: Boolean = false
}
