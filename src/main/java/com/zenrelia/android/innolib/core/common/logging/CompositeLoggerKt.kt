/*
 * Builds a CompositeLogger from the loggers that the builder lambda adds to a mutable set.
 */
@file:JvmName("CompositeLoggerKt")

package com.zenrelia.android.innolib.core.common.logging

/**
 * Creates a composite logger.
 */
@Suppress("FunctionNaming")
inline fun buildCompositeLogger(builderAction: MutableSet<Logger>.() -> Unit): Logger {
    // As a set, loggers that are equal are kept only once.
    val loggers = mutableSetOf<Logger>().apply(builderAction)
    return CompositeLogger(loggers)
}
