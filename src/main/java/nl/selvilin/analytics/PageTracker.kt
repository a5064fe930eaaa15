/*
 * Declares page, event and URL tracking, each taking a raw value or a typed one; events take an
 * optional label.
 */
package nl.selvilin.analytics

import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey

interface PageTracker {
    fun trackPage(pageName: String)
    fun trackPage(pageName: PageName)
    fun trackEvent(key: EventKey, label: String? = null)
    fun trackEvent(event: AnalyticsEvent, label: String? = null)
    fun trackUrl(url: String)
}
