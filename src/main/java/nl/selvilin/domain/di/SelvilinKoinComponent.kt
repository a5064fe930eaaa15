/*
 * Supplies the Koin container used for injection, preferring an explicitly assigned instance over
 * the global default context.
 */
package nl.selvilin.domain.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

object SelvilinKoinComponent : KoinComponent {

    @JvmField
    var koin1: Koin? = null

    /**
     * Leaving koin1 null falls back to the global context.
     */
    override fun getKoin(): Koin = koin1 ?: KoinPlatformTools.defaultContext().get()
}
