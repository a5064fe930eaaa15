// Stand-in for the Matomo Android tracker SDK (org.matomo.sdk), which no registry reachable here
// serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package org.matomo.sdk

class TrackerBuilder(
    private val apiUrl: String,
    private val siteId: Int,
) {

    fun build(matomo: Matomo): Tracker = Tracker(apiUrl, siteId, matomo)

    companion object {
        @JvmStatic
        fun createDefault(apiUrl: String, siteId: Int): TrackerBuilder = TrackerBuilder(apiUrl, siteId)
    }
}
