// Stand-in for the Matomo Android tracker SDK (org.matomo.sdk), which no registry reachable here
// serves. The builders hand their hit to Tracker.track, which keeps it. Only the members this
// project calls are written; see the README's "Stand-ins" section.
package org.matomo.sdk.extra

import org.matomo.sdk.Tracker

class TrackHelper private constructor() {

    fun event(category: String, action: String): EventBuilder = EventBuilder(category, action)

    fun screen(path: String): Screen = Screen(path)

    fun search(keyword: String): Search = Search(keyword)

    class EventBuilder internal constructor(
        private val category: String,
        private val action: String,
    ) {
        private var name: String? = null
        private var value: Float? = null

        fun name(name: String): EventBuilder = apply { this.name = name }

        fun value(value: Float): EventBuilder = apply { this.value = value }

        fun with(tracker: Tracker) {
            val hit = linkedMapOf("e_c" to category, "e_a" to action)
            name?.let { hit["e_n"] = it }
            value?.let { hit["e_v"] = it.toString() }
            tracker.track(hit)
        }
    }

    class Screen internal constructor(private val path: String) {

        fun with(tracker: Tracker) {
            tracker.track(mapOf("action_name" to path))
        }
    }

    class Search internal constructor(private val keyword: String) {
        private var category: String? = null
        private var count: Int? = null

        fun category(category: String): Search = apply { this.category = category }

        fun count(count: Int): Search = apply { this.count = count }

        fun with(tracker: Tracker) {
            val hit = linkedMapOf("search" to keyword)
            category?.let { hit["search_cat"] = it }
            count?.let { hit["search_count"] = it.toString() }
            tracker.track(hit)
        }
    }

    companion object {
        @JvmStatic
        fun track(): TrackHelper = TrackHelper()
    }
}
