/*
 * Tracks whether the app is locked and since when, in a BehaviorSubject seeded from the session's
 * stored last-inactive time. setLocked records the current time both in the session provider and
 * in the subject, while setUnlocked only updates the subject. shouldShowScreenLock combines the
 * current lock state with whether a pincode exists.
 */
package nl.selvilin.lock

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.Duration
import java.time.LocalDateTime

import kotlin.math.abs

import nl.selvilin.domain.AppLock
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.utilities.extensions.toEpochMilli

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Dependencies come from the root scope of SelvilinKoinComponent, so Koin must be started before
 * first use.
 */
object LockManager : KoinComponent {
    private val delegate = SelvilinKoinComponent
    /**
     * Resolved lazily from the root scope on first access, which already happens during object
     * initialisation because the subject's seed reads it.
     */
    private val sessionRepositoryDelegate =
        lazy(KoinPlatformTools.defaultLazyMode()) { delegate.getKoin().scopeRegistry.rootScope.get<SessionProvider>() }

    val sessionRepository: SessionProvider by sessionRepositoryDelegate
    /** AppLock is a factory, so each check takes a new one that reads whether a pincode exists now. */
    val appLock: AppLock get() = delegate.getKoin().scopeRegistry.rootScope.get<AppLock>()

    /**
     * A stored timestamp starts the manager locked since that moment, and without one it starts
     * unlocked.
     */
    private val lockStateSubject = BehaviorSubject.createDefault<LockState>(
        sessionRepository.getLastInactiveTimestamp()?.let { lastInactiveTimestamp ->
            LockState.LockedSince(lastInactiveTimestamp)
        } ?: LockState.Unlocked
    )
    /**
     * Exposed as a plain Observable so only this object emits new states.
     */
    val lockState: Observable<LockState> = lockStateSubject

    /**
     * True only with a pincode and more than one minute locked. For example, locked 90 seconds ago
     * gives 90000 > 60000 and so true, while 30 seconds gives false. abs makes the order of the
     * two times irrelevant.
     */
    fun shouldShowScreenLock(): Boolean =
        appLock.hasPincode() && when (val it = lockStateSubject.value) {
            LockState.Unlocked, null -> false
            is LockState.LockedSince ->
                abs(Duration.between(LocalDateTime.now(), it.inactiveSince).toMillis()) > 60 * 1000 // 1 minute
        }

    fun setUnlocked() {
        // Does not clear the timestamp stored in the session provider.
        lockStateSubject.onNext(LockState.Unlocked)
    }

    fun setLocked() {
        // The same time value is both persisted, read as UTC wall time, and emitted, so the two
        // agree.
        val time = LocalDateTime.now()
        sessionRepository.setLastInactiveTimestamp(time.toEpochMilli())
        lockStateSubject.onNext(LockState.LockedSince(time))
    }

    override fun getKoin(): Koin = delegate.getKoin()
}
