package nl.zalrefen.app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun newUserIsRoutedFromTheSplashToTheFirstOnboardingStep() {
        assertTrue(RuntimeEnvironment.getApplication() is DokterApp)
        val controller = AppRobolectric.launch()
        AppRobolectric.settle()
        // The splash hands a fresh user to the first onboarding step, which opens the demo pager first.
        assertEquals(listOf("notificationPermissionFragment", "demoFragmentPager"), AppRobolectric.backStack(controller.get()))
    }
}
