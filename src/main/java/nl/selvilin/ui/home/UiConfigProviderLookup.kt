/*
 * Resolves the UI configuration provider from the Koin scope of the given component, with an
 * optional qualifier and parameters.
 */
package nl.selvilin.ui.home

import android.content.ComponentCallbacks
import nl.selvilin.config.UiConfigProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UiConfigProviderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UiConfigProvider {
    /**
     * Scope and instance are looked up again on every call, and nothing is cached here.
     */
    override fun invoke(): UiConfigProvider =
        callbacks.getKoinScope().get(qualifier, parameters)
}
