/*
 * Logs a screen view by passing the screen name unchanged to the injected Analytics provider.
 */
package nl.selvilin.domain.usecase.analytics

import nl.selvilin.domain.analytics.Analytics

class TrackPageEventUseCase(
    private val analyticsProvider: Analytics
) {
    operator fun invoke(screenName: String) {
        analyticsProvider.logScreenView(screenName)
    }
}
