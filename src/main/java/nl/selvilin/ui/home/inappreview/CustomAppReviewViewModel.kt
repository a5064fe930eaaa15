/*
 * Forwards the custom review prompt's state changes to injected use cases: it clears the stored
 * review trigger time, records when a review was triggered and sets the video-call-started flag.
 * The class also implements PageTracker by delegating to the injected tracker.
 */
package nl.selvilin.ui.home.inappreview

import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.usecase.appointment.SaveIsVideoCallStarted
import nl.selvilin.domain.usecase.home.SaveLastReviewTriggerTimestamp
import nl.selvilin.domain.usecase.home.SaveLastTriggeredReviewTimestamp
import nl.selvilin.ui.base.BaseViewModel

class CustomAppReviewViewModel(
    private val saveLastReviewTriggerTimestamp: SaveLastReviewTriggerTimestamp,
    private val saveLastTriggeredReviewTimestamp: SaveLastTriggeredReviewTimestamp,
    private val saveIsVideoCallStarted: SaveIsVideoCallStarted,
    private val pageTracker: PageTracker,
) : BaseViewModel(), PageTracker by pageTracker {

    fun setVideoCallIsStarted(isStarted: Boolean) {
        saveIsVideoCallStarted(isStarted)
    }

    fun resetLastInAppReviewTriggerTimestamp() {
        // Passing null clears the stored trigger time instead of setting a new one.
        saveLastReviewTriggerTimestamp(null)
    }

    fun saveReviewTriggeredTimestamp() {
        // The wall-clock time in milliseconds is the value stored as the moment of triggering.
        val currentTimeMillis = System.currentTimeMillis()
        saveLastTriggeredReviewTimestamp(currentTimeMillis)
    }
}
