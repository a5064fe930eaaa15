/*
 * Runs the profile screen's housekeeping actions (wiping chat history, archiving chat, wiping the
 * self-test and a full database wipe) as Rx streams subscribed on the io scheduler, sending any
 * error to Sentry. Page tracking is delegated to the injected PageTracker, so trackEvent calls go
 * there. Only the full wipe reports an outcome to the screen, as a Boolean on isDatabaseWiped; the
 * other actions give the screen no result.
 */
package nl.selvilin.ui.profile

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.zenrelia.innolib.utils.TAG
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.selftest.usecase.WipeSelfTestUseCase
import nl.selvilin.domain.usecase.WipeAppUseCase
import nl.selvilin.domain.usecase.appinfo.GetLabelCodeUseCase
import nl.selvilin.domain.usecase.chat.ArchiveChatUseCase
import nl.selvilin.domain.usecase.chat.SetHasOpenReportUseCase
import nl.selvilin.domain.usecase.chat.WipeUserDataUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.util.FirebaseUtils

class ProfileViewModel(
    private val wipeUserDataUseCase: WipeUserDataUseCase,
    private val pageTracker: PageTracker,
    private val archiveChatUseCase: ArchiveChatUseCase,
    private val wipeAppUseCase: WipeAppUseCase,
    private val getLabelCode: GetLabelCodeUseCase,
    private val wipeSelfTestUseCase: WipeSelfTestUseCase,
    private val setHasOpenReportUseCase: SetHasOpenReportUseCase,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * With replay 0 and one buffer slot, tryEmit never suspends, but a value sent while no
     * collector is active is not kept, so a screen that starts collecting after the wipe ends
     * misses the result.
     */
    private val isDatabaseWipedMutable = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val isDatabaseWiped: SharedFlow<Boolean> = isDatabaseWipedMutable.asSharedFlow()

    /**
     * Read fresh from the use case on every access; nothing is cached here.
     */
    val whitelabelCode: String
        get() = getLabelCode()

    fun wipeChatHistory() {
        // Tracked before the wipe starts, so the event is recorded even if the wipe later fails.
        trackEvent(EventKey.WipeHistoryConfirm)

        wipeUserDataUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Success only logs; the screen gets no signal either way.
                    Log.i(TAG, "User chat is successfully wiped")
                },
                {
                    Sentry.captureException(it)
                },
            )
    }

    fun archiveChat() {
        // Without observeOn, both the empty success callback and the Sentry report run on an io
        // thread.
        disposables += archiveChatUseCase()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { },
                {
                    Sentry.captureException(it)
                },
            )
    }

    fun wipeDatabase() {
        viewModelScope.launch {
            // The steps run in order: archive the chat, wipe the app, then remove the Firebase
            // token. A failed archive is only reported; another failure skips the rest and emits
            // false.
            disposables += archiveChatUseCase()
                .andThen(wipeAppUseCase(false))
                .andThen(FirebaseUtils.removeFirebaseToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Reached only after all three steps complete; observeOn delivers it on
                        // the main thread.
                        isDatabaseWipedMutable.tryEmit(true)
                    },
                    {
                        isDatabaseWipedMutable.tryEmit(false)
                        // The flow is told false first, so the screen hears of the failure even
                        // while the error is being reported.
                        Sentry.captureException(it)
                    },
                )
        }
    }

    fun wipeSelfTest() {
        disposables += wipeSelfTestUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                {
                    Sentry.captureException(it)
                },
            )
    }

    fun setHasOpenReport() {
        // Always passes false; no call here ever sets the flag to true.
        setHasOpenReportUseCase(false)
    }
}
