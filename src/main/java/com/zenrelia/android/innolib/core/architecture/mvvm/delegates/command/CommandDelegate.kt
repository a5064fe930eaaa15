package com.zenrelia.android.innolib.core.architecture.mvvm.delegates.command

import com.zenrelia.android.innolib.core.common.logging.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Class used as a delegate to emit commands to their collectors.
 */
class CommandDelegate<T>(private val logger: Logger) {

    /**
     * With no replay or extra buffer, emit() suspends until every current subscriber has taken the
     * command, and a command emitted with no subscriber is dropped.
     */
    private val mutableCommandFlow = MutableSharedFlow<T>(
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val commandFlow: Flow<T>
        get() = mutableCommandFlow

    suspend fun sendCommand(command: T) {
        // Make sure the command isn't lost if there aren't any UI collectors yet: suspend until
        // a collector appears, then emit the command.
        mutableCommandFlow.subscriptionCount.first { it > 0 }
        mutableCommandFlow.emit(command)
        logger.info("Command emitted: ${command!!::class.simpleName}")
    }
}
