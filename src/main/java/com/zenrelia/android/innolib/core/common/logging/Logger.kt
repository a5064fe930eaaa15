package com.zenrelia.android.innolib.core.common.logging

/**
 * Logging abstraction used by the state and command delegates.
 */
interface Logger {
    fun debug(message: String)
    fun info(message: String)

    /**
     * Ordered from most to least verbose, so levels compare as thresholds.
     */
    enum class Level {
        DEBUG,
        INFO
    }
}
