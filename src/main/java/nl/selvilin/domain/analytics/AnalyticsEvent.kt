package nl.selvilin.domain.analytics

/**
 * eventCategory defaults to null, and params may be empty untyped pairs.
 */
class AnalyticsEvent(
    val eventName: EventKey,
    val eventCategory: EventCategory? = null,
    vararg val params: Pair<Any, Any>,
)
