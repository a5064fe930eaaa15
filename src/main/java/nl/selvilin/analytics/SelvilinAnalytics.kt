/*
 * Sends each Analytics call first to Matomo and then to Sentry, with the same arguments, so one
 * call records in both.
 */
package nl.selvilin.analytics

import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventCategory

class SelvilinAnalytics(
    private val matomoAnalytics: MatomoAnalytics,
    private val sentryAnalytics: SentryAnalytics
) : Analytics {
    /**
     * There is no try/catch. If the Matomo call throws, the Sentry call is never reached.
     */
    override fun logEvent(event: AnalyticsEvent) {
        matomoAnalytics.logEvent(event)
        sentryAnalytics.logEvent(event)
    }

    /**
     * Sentry ignores dynamic-name and search calls, so for those two methods only Matomo records
     * anything.
     */
    override fun logDynamicNameEvent(category: EventCategory, eventName: String) {
        matomoAnalytics.logDynamicNameEvent(category, eventName)
        sentryAnalytics.logDynamicNameEvent(category, eventName)
    }

    override fun logUrlEvent(url: String) {
        matomoAnalytics.logUrlEvent(url)
        sentryAnalytics.logUrlEvent(url)
    }

    override fun logScreenView(screenName: String) {
        matomoAnalytics.logScreenView(screenName)
        sentryAnalytics.logScreenView(screenName)
    }

    override fun logSearchKey(searchKey: String, event: AnalyticsEvent, count: Int) {
        matomoAnalytics.logSearchKey(searchKey, event, count)
        sentryAnalytics.logSearchKey(searchKey, event, count)
    }
}
