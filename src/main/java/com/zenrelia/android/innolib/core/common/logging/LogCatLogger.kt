/*
 * Writes debug and info messages to LogCat under a fixed tag, each only when the configured level
 * compares at or below that message's level.
 */
package com.zenrelia.android.innolib.core.common.logging

import android.util.Log

/**
 * Logger implementation that uses LogCat for logging output.
 */
class LogCatLogger(private val tag: String, private val level: Logger.Level) : Logger {
    override fun debug(message: String) {
        if (level <= Logger.Level.DEBUG) Log.d(tag, message)
    }

    override fun info(message: String) {
        if (level <= Logger.Level.INFO) Log.i(tag, message)
    }
}
