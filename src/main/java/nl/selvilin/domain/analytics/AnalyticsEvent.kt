/*
 * Holds an analytics event key, its parameter pairs and an optional category.
 */
package nl.selvilin.domain.analytics

/**
 * Because params is a vararg, eventCategory can only be given by name.
 */
class AnalyticsEvent(
    val eventName: EventKey,
    vararg val params: Pair<Any, Any>,
    val eventCategory: EventCategory? = null,
)
