/*
 * Immutable record of one piece of advice for display, with its text, Mirro module and flags,
 * outcome modules and creation time.
 */
package nl.selvilin.selftest.selftest.model

import java.time.LocalDateTime

import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.OutcomeModule

data class AdvicePresentation(
    val id: Long,
    val adviceText: String,
    val mirroUse: Boolean,
    val mirro: MirroModule,
    val outcomes: List<OutcomeModule>?,
    val hideLink: Boolean,
    val isClosed: Boolean,
    val createdDate: LocalDateTime
)
