package com.zenrelia.innolib.utils

/**
 * Wraps a value that may be null, so it can travel through Rx streams, which don't accept null
 * items.
 */
class Optional<T>(val value: T?) {
    companion object {
        fun <T> of(value: T?): Optional<T> = Optional(value)
    }
}
