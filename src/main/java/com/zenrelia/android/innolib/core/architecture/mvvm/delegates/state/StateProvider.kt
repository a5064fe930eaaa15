/*
 * Exposes state as a Flow for observers; StateDelegate implements it.
 */
package com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state

import kotlinx.coroutines.flow.Flow

interface StateProvider<T> {
    val stateFlow: Flow<T>
}
