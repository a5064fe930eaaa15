/*
 * Immutable summary of a self-test result: its code, Mirro module, severity level and integer
 * score.
 */
package nl.selvilin.selftest.selftest.model.result

import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.SelfTestSeverity

data class ResultWrapper(
    val code: String,
    val mirro: MirroModule,
    val severity: SelfTestSeverity,
    val score: Int
)
