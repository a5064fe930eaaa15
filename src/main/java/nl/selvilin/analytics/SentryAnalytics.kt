/*
 * Records events, URLs and screen views as Sentry events whose message is the name, URL or screen
 * name. Dynamic-name and search calls do nothing. initSentry must run first, or nothing is sent.
 */
package nl.selvilin.analytics

import android.content.Context

import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.Message

import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventCategory

class SentryAnalytics : Analytics {
    fun initSentry(context: Context, dsn: String) {
        SentryAndroid.init(context) { options ->
            options.dsn = dsn
            options.isEnableAutoSessionTracking = true
            // The environment is fixed to production whatever build runs this.
            options.environment = "production"
        }
    }
    fun logEvent(eventName: String) {
        val event = SentryEvent()
        val message = Message()
        message.message = eventName
        event.message = message
        Sentry.captureEvent(event)
    }

    override fun logEvent(event: AnalyticsEvent) {
        // Category and params are dropped; only the event name reaches Sentry.
        logEvent(event.eventName.value)
    }

    override fun logUrlEvent(url: String) {
        logEvent(url)
    }

    override fun logScreenView(screenName: String) {
        logEvent(screenName)
    }

    override fun logDynamicNameEvent(category: EventCategory, eventName: String) {
        // no-op
    }

    override fun logSearchKey(searchKey: String, event: AnalyticsEvent, count: Int) {
        // no-op
    }
}
