/*
 * Checks the dependency graph as the test application starts it under Robolectric. After a fake
 * Android key store is installed, every definition is read from the running Koin context, any type
 * and qualifier bound by more than one definition fails the test, and each definition is then
 * resolved and its result's type checked.
 */
package nl.zalrefen.app

import androidx.lifecycle.SavedStateHandle
import keystore.FakeAndroidKeyStore
import nl.selvilin.ui.reporting.selectregistertype.ReportPersonType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @After
    fun tearDown() = stopKoin()

    /** DokterApp starts Koin with its list of modules; every definition resolves, and each type is bound once. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfDokterAppsModulesResolves() {
        FakeAndroidKeyStore.install()
        val koin = GlobalContext.get()
        // The registry holds one entry per bound key, so a definition with secondary types appears
        // several times until made distinct.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val bound = definitions.flatMap { def -> (def.secondaryTypes + def.primaryType).map { it to def.qualifier } }
        assertEquals(bound.filter { b -> bound.count { it == b } > 1 }.distinct(), emptyList<Any>())
        assertTrue(definitions.size > 100)
        for (def in definitions) {
            val instance = koin.get<Any>(def.primaryType, def.qualifier) {
                parametersOf(false, ReportPersonType.MYSELF, SavedStateHandle())
            }
            assertTrue(def.primaryType.isInstance(instance))
        }
    }
}
