/*
 * Sends analytics calls to Matomo. Each method starts a request with TrackHelper.track() and
 * dispatches it to the injected Tracker with with(tracker).
 */
package nl.selvilin.analytics

import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventCategory
import nl.selvilin.domain.analytics.EventParam

import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper

class MatomoAnalytics(private val tracker: Tracker) : Analytics {
    override fun logEvent(event: AnalyticsEvent) {
        // An explicit category wins. Without one, the category is derived from the event name, the
        // same rule logSearchKey uses.
        val category = event.eventCategory?.value ?: EventCategory.getCategory(event.eventName).value
        val eventBuilder = TrackHelper.track().event(category, event.eventName.value)
        if (event.params.isNotEmpty()) {
            // Only the first param is read; any others are dropped. The cast throws
            // ClassCastException if that param's key is not an EventParam.
            val key = (event.params[0].first as EventParam).value
            val value = event.params[0].second
            // Only float values can be attached to a Matomo event
            if (value is Float) {
                // Example: a first param (key, 2.5f) sends name key.value with value 2.5. A
                // non-Float value sends the bare event with no name or value.
                eventBuilder.name(key).value(value).with(tracker)
            } else eventBuilder.with(tracker)
        } else eventBuilder.with(tracker)
    }

    override fun logDynamicNameEvent(category: EventCategory, eventName: String) {
        TrackHelper.track().event(
            category.value,
            eventName
        ).with(tracker)
    }

    override fun logUrlEvent(url: String) {
        TrackHelper.track().event(EventCategory.OPEN_URL.value, url).with(tracker)
    }

    override fun logScreenView(screenName: String) {
        TrackHelper.track().screen(screenName).with(tracker)
    }

    override fun logSearchKey(searchKey: String, event: AnalyticsEvent, count: Int) {
        val category = event.eventCategory?.value ?: EventCategory.getCategory(event.eventName).value
        TrackHelper.track().event(category, event.eventName.value).name(searchKey).with(tracker)
        // A second request is sent: a search record whose category is the event name, not the
        // category used for the event above.
        TrackHelper.track().search(searchKey).category(event.eventName.value).count(count).with(tracker)
    }

}
