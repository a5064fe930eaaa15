/*
 * Models the profile load's lifecycle: Idle before any result, Loading, Success carrying the
 * UserProfile, or Error carrying the thrown exception.
 */
package nl.selvilin.ui.profile.userInformation

import nl.selvilin.domain.model.profile.UserProfile

sealed class ProfileRequestStatus {
    object Idle : ProfileRequestStatus()
    object Loading : ProfileRequestStatus()
    data class Success(val data: UserProfile) : ProfileRequestStatus()
    data class Error(val error: Throwable) : ProfileRequestStatus()
}
