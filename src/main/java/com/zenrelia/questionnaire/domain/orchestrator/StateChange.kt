/*
 * Pairs a progress state with the direction that produced it, as a value compared and hashed on
 * both fields; the linear orchestrator publishes one for its initial state and for every move.
 */
package com.zenrelia.questionnaire.domain.orchestrator

/** Contains information on the changed state of the questionnaire and the change direction. */
class StateChange(val progress: ProgressState, val direction: ChangeDirection) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateChange) return false

        if (progress != other.progress) return false
        if (direction != other.direction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progress.hashCode()
        result = 31 * result + direction.hashCode()
        return result
    }

    override fun toString(): String {
        return "StateChange(progress=$progress, direction=$direction)"
    }
}
