/*
 * Backs the main screen: creating it starts a video URL refresh, and callers can ask it to sync
 * one conversation's chat history. Both run as Rx streams on the IO scheduler, ignore success and
 * send any error to Sentry. The subscriptions are kept in the inherited disposables container.
 * Page tracking calls are forwarded to the injected tracker.
 */
package nl.selvilin.ui

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.domain.usecase.appointment.RefreshVideoUrlUseCase
import nl.selvilin.domain.usecase.chat.SyncChatHistoryUseCase
import nl.selvilin.ui.base.BaseViewModel

class MainViewModel(
    private val refreshVideoUrlUseCase: RefreshVideoUrlUseCase,
    private val syncChatHistoryUseCase: SyncChatHistoryUseCase,
    private val pageTracker: PageTracker,
    private val chatRepository: ChatProvider,
    private val userProvider: UserProvider,
) : BaseViewModel(), PageTracker by pageTracker {
    /**
     * Read from the user provider on every access rather than cached, and may be null.
     */
    val appLanguageCode: String?
        get() = userProvider.getAppLocale()

    init {
        // Runs once per instance at construction, so any later refresh needs an explicit
        // refreshVideoUrl call.
        refreshVideoUrl()
    }

    fun refreshVideoUrl() {
        // The empty success handler means completion has no visible effect; only failures leave a
        // trace.
        disposables += refreshVideoUrlUseCase.invoke()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                { throwable ->
                    Sentry.captureException(throwable)
                }
            )
    }

    /** Syncs the chat history of the given conversation; failures are reported to Sentry. */
    fun syncChatHistory(conversationId: String) {
        disposables += syncChatHistoryUseCase(conversationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                { throwable ->
                    Sentry.captureException(throwable)
                }
            )
    }
}
