package com.zenrelia.android.innolib.core.common.logging

/**
 * Logger implementation that passes on the log events to all passed loggers.
 */
class CompositeLogger(private val loggers: Set<Logger>) : Logger {
    /**
     * Loggers run in set iteration order; one that throws stops the rest.
     */
    override fun debug(message: String) =
        loggers.forEach { it.debug(message) }
    override fun info(message: String) =
        loggers.forEach { it.info(message) }
}
