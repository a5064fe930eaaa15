/*
 * Lazily fetches a SmartLookService from this component's Koin scope on first access, passing on
 * the optional qualifier and parameters. The lazy has no synchronization, so the first access
 * should come from a single thread.
 */
package nl.selvilin.ui.chat

import android.content.ComponentCallbacks
import nl.selvilin.ui.smartlook.SmartLookService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal inline fun ComponentCallbacks.injectSmartLookService(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
) = lazy(LazyThreadSafetyMode.NONE) {
    getKoinScope().get<SmartLookService>(qualifier, parameters)
}
