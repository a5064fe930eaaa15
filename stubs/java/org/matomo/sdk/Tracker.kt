// Stand-in for the Matomo Android tracker SDK (org.matomo.sdk), which no registry reachable here
// serves. Hits are kept in memory instead of being sent to apiUrl. Only the members this project
// calls are written; see the README's "Stand-ins" section.
package org.matomo.sdk

/**
 * Keeps every hit it is given, in order, as Matomo query parameters (e_c, e_a, e_n, e_v,
 * action_name, search, search_cat, search_count).
 */
class Tracker internal constructor(
    private val apiUrl: String,
    private val siteId: Int,
    private val matomo: Matomo,
) {

    private val hits = mutableListOf<Map<String, String>>()

    val trackedHits: List<Map<String, String>>
        get() = synchronized(hits) { hits.toList() }

    fun track(hit: Map<String, String>): Tracker {
        synchronized(hits) { hits += hit.toMap() }
        return this
    }
}
