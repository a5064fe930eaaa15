package com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state

import com.zenrelia.android.innolib.core.common.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State delegate. Can be used to implement [StateProvider] and delegate state management away.
 *
 * @param[init] The initial value of the state
 */
class StateDelegate<T>(init: T, private val logger: Logger) : StateProvider<T> {
    /**
     * Collectors receive the current state immediately, then every later distinct change.
     */
    private val mutableStateFlow = MutableStateFlow(init)
    override val stateFlow: Flow<T> get() = mutableStateFlow

    /**
     * The current state. If the old and new value are equal then observers
     * will not be notified and no work is performed.
     */
    var state: T
        get() = mutableStateFlow.value
        set(newState) {
            // MutableStateFlow already ignores equal values; this check also keeps equal
            // assignments out of the debug log.
            if (mutableStateFlow.value != newState) {
                mutableStateFlow.value = newState
                logger.debug("State updated: $newState")
            }
        }
}
