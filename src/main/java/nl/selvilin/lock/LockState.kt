/*
 * Lock states: unlocked, or locked since a time with an optional error.
 */
package nl.selvilin.lock

import java.time.LocalDateTime

sealed class LockState {
    object Unlocked : LockState()
    class LockedSince(val inactiveSince: LocalDateTime, val error: String? = null) : LockState()
}
