/*
 * Pairs a search key with an item count for search tracking.
 */
package nl.selvilin.domain.analytics

data class TrackSearchItem(val searchKey: String, val itemCount: Int)
