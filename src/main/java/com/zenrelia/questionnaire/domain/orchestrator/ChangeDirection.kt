/*
 * Tells which way a progress change moved: none, forward or backward.
 */
package com.zenrelia.questionnaire.domain.orchestrator

enum class ChangeDirection {
    NONE, FORWARD, BACKWARD
}
