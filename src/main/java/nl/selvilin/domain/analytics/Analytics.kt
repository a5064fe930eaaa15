/*
 * Declares how screen views, events, opened URLs and searches are recorded, leaving the actual
 * recording to implementations.
 */
package nl.selvilin.domain.analytics

interface Analytics {
    fun logScreenView(screenName: String)
    fun logEvent(event: AnalyticsEvent)
    fun logDynamicNameEvent(category: EventCategory, name: String)
    fun logUrlEvent(url: String)
    fun logSearchKey(searchKey: String, event: AnalyticsEvent, itemCount: Int)
}
