/*
 * Four singleton states with no payload, so a when over them can be exhaustive.
 */
package nl.selvilin.ui.home.privacypolicy.model

sealed class UpdatePrivacyStatus {
    object Idle : UpdatePrivacyStatus()
    object Loading : UpdatePrivacyStatus()
    object Success : UpdatePrivacyStatus()
    object Error : UpdatePrivacyStatus()
}
