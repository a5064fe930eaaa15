package nl.zalrefen.app

import android.view.View
import backend.Backend
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GpRegistrationTest {

    private lateinit var backend: Backend

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun dump(a: MainActivity, tag: String) {
        println("### $tag dest=" + AppRobolectric.currentDestination(a) + " stack=" + AppRobolectric.backStack(a) + " texts=" + AppRobolectric.texts(a.window.decorView) + " dialog=" + AppRobolectric.shownDialog()?.let { AppRobolectric.texts(it) } + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    private fun clickId(a: MainActivity, id: Int) { a.findViewById<View>(id)!!.performClick(); AppRobolectric.settle(1000) }

    @Test
    fun explore() {
        backend = AppRobolectric.startBackend()
        val userId = AppRobolectric.registerUser(backend)
        val activity = AppRobolectric.launch().get()
        AppRobolectric.settle()
        AppRobolectric.unlock(activity)
        AppRobolectric.navController(activity).navigate(R.id.originSelectionFragment)
        AppRobolectric.settle(1000)
        dump(activity, "origin")
        AppRobolectric.clickItem(activity, "I have a GP")
        AppRobolectric.settleUntil { AppRobolectric.viewWithText(activity.window.decorView, "Huisartsenpraktijk De Linde") != null }
        dump(activity, "practices")
        AppRobolectric.clickItem(activity, "Huisartsenpraktijk De Linde")
        AppRobolectric.settleUntil { AppRobolectric.viewWithText(activity.window.decorView, "Dr. P. Visser") != null }
        dump(activity, "practitioners")
        AppRobolectric.clickItem(activity, "Dr. P. Visser")
        AppRobolectric.settle(2000)
        dump(activity, "registration")
        AppRobolectric.type(activity, "Age", "36")
        AppRobolectric.type(activity, "Citizen service number (BSN)", "111222333")
        dump(activity, "filled")
        AppRobolectric.click(activity, "Next")
        AppRobolectric.settle(3000)
        dump(activity, "submitted")
        println("### profile=" + backend.state.customers.getValue(userId).profile)
    }
}
