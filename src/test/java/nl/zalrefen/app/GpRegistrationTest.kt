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
        clickId(activity, R.id.practice_origin_item)
        AppRobolectric.settleUntil { AppRobolectric.viewWithText(activity.window.decorView, "Huisartsenpraktijk De Linde") != null || AppRobolectric.texts(activity.window.decorView).size > 3 }
        dump(activity, "practices")
        val rv = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        println("### items=" + rv.adapter?.itemCount)
        rv.findViewHolderForAdapterPosition(0)?.itemView?.performClick(); AppRobolectric.settle(1000)
        AppRobolectric.settle(3000)
        dump(activity, "practitioners")
        val rv2 = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        println("### items=" + rv2.adapter?.itemCount)
        rv2.findViewHolderForAdapterPosition(0)?.itemView?.performClick(); AppRobolectric.settle(3000)
        dump(activity, "registration")
        println("### profile=" + backend.state.customers.getValue(userId).profile)
    }
}
