/*
 * Routes analytics calls to the injected Analytics provider as plain, dynamically named or URL
 * events.
 */
package nl.selvilin.domain.usecase.analytics

import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventCategory

class TrackEventUseCase(private val analyticsProvider: Analytics) {
    operator fun invoke(event: AnalyticsEvent, dynamicName: String? = null) {
        if (dynamicName == null) {
            analyticsProvider.logEvent(event)
        } else {
            // A non-null dynamicName switches to logging under the category looked up from the
            // event's name.
            analyticsProvider.logDynamicNameEvent(EventCategory.getCategory(event.eventName), dynamicName)
        }
    }

    fun trackUrl(url: String) {
        analyticsProvider.logUrlEvent(url)
    }
}
