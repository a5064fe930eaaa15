/*
 * States of submitting a self test, which ends as idle, loading, error, or one of two outcomes.
 */
package nl.selvilin.selftest.selftest

sealed class SubmitSelfTestRequestStatus {
    object Idle : SubmitSelfTestRequestStatus()
    object Loading : SubmitSelfTestRequestStatus()
    data class Healthy(val advice: String) : SubmitSelfTestRequestStatus()
    /**
     * Unlike Healthy, this outcome carries no advice text.
     */
    object Problematic : SubmitSelfTestRequestStatus()
    data class Error(val error: Throwable) : SubmitSelfTestRequestStatus()
}
