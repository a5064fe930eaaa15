/*
 * Debounces search analytics: each call disposes the pending log and, for a non-empty key,
 * schedules logSearchKey 1500 ms later on the Android main thread, so a burst of calls logs only
 * its last search.
 */
package nl.selvilin.domain.usecase.analytics

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.TrackSearchItem

class TrackSearchEventUseCase(private val analyticsProvider: Analytics) {
    /**
     * Holds the pending delayed log and is shared across calls, so the next call can dispose it.
     */
    private var disposable: Disposable? = null

    operator fun invoke(searchItem: TrackSearchItem, analyticsEvent: AnalyticsEvent) {
        this.disposable?.dispose()
        // An empty key leaves nothing pending, which also cancels any earlier search.
        if (searchItem.searchKey.isNotEmpty()) {
            this.disposable = Single.just(Pair(searchItem, analyticsEvent))
                .delay((DEBOUNCE_SEARCH_TIME).toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { (item, event) ->
                    analyticsProvider.logSearchKey(
                        searchKey = item.searchKey,
                        event = event,
                        itemCount = item.itemCount
                    )
                }
        }
    }

    companion object {
        private const val DEBOUNCE_SEARCH_TIME = 1500
    }
}
