/*
 * States of an authentication request whose success yields a link string, alongside idle, loading
 * and error.
 */
package nl.selvilin.selftest.selftest.advice

sealed class MirroAuthenticationStatus {
    object Idle : MirroAuthenticationStatus()
    object Loading : MirroAuthenticationStatus()
    data class Success(val link: String) : MirroAuthenticationStatus()
    data class Error(val error: Throwable) : MirroAuthenticationStatus()
}
