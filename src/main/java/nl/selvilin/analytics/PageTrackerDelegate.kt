/*
 * Implements PageTracker by forwarding to two use cases. Page calls go to TrackPageEventUseCase,
 * with a PageName reduced to its value; event and URL calls go to TrackEventUseCase.
 */
package nl.selvilin.analytics

import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.usecase.analytics.TrackEventUseCase
import nl.selvilin.domain.usecase.analytics.TrackPageEventUseCase

class PageTrackerDelegate(
    private val trackPageEventUseCase: TrackPageEventUseCase,
    private val trackEventUseCase: TrackEventUseCase
) : PageTracker {

    override fun trackPage(pageName: PageName) =
        trackPageEventUseCase(pageName.value)

    override fun trackPage(pageName: String) =
        trackPageEventUseCase(pageName)

    /**
     * A bare key is wrapped in a new AnalyticsEvent, so both trackEvent overloads reach the same
     * use case call.
     */
    override fun trackEvent(key: EventKey, label: String?) =
        trackEventUseCase(AnalyticsEvent(key), label)

    override fun trackEvent(event: AnalyticsEvent, label: String?) =
        trackEventUseCase(event, label)

    override fun trackUrl(url: String) =
        trackEventUseCase.trackUrl(url)
}
