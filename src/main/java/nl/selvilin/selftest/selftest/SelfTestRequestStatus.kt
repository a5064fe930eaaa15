/*
 * States of a request that loads a self test: idle, loading, success holding the SelfTest, or
 * error holding its throwable.
 */
package nl.selvilin.selftest.selftest

import nl.selvilin.domain.selftest.selftest.model.SelfTest

sealed class SelfTestRequestStatus {
    object Idle : SelfTestRequestStatus()
    object Loading : SelfTestRequestStatus()
    data class Success(val data: SelfTest) : SelfTestRequestStatus()
    data class Error(val error: Throwable) : SelfTestRequestStatus()
}
