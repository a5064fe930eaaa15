/*
 * Registers a Koin singleton binding SmartLookService to SmartLookServiceImpl, built with the
 * graph's UiConfigProvider, and exposes it through modules.
 */
package nl.selvilin.uiextra.di

import a.SmartLookServiceImpl
import androidx.annotation.Keep
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.smartlook.SmartLookService
import org.koin.dsl.module

@Keep
object UiExtraModule {
    @Suppress("LongLine")
    private val services = module {
        single<SmartLookService> { SmartLookServiceImpl(get<UiConfigProvider>()) }
    }
    val modules = listOf(services)
}
