package nl.zalrefen.app

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import backend.Backend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import nl.selvilin.ui.R

@RunWith(RobolectricTestRunner::class)
class OnboardingExploreTest {
    private lateinit var backend: Backend
    @After fun tearDown() { stopKoin(); backend.shutdown() }

    private fun dump(a: FragmentActivity, tag: String) {
        println("### $tag dest=" + AppRobolectric.currentDestination(a) + " stack=" + AppRobolectric.backStack(a))
        println("    texts=" + AppRobolectric.texts(a.window.decorView))
        val nav = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        nav.childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
            println("    dialog ${it.javaClass.simpleName}: " + (it.dialog?.window?.decorView?.let { v -> AppRobolectric.texts(v) }))
        }
    }
    private fun root(a: FragmentActivity): View {
        val nav = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return nav.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView ?: a.window.decorView
    }
    private fun clickId(a: FragmentActivity, id: Int) { val v = root(a).findViewById<View>(id); println("click ${a.resources.getResourceEntryName(id)} vis=${v?.visibility} en=${v?.isEnabled}"); v!!.performClick(); AppRobolectric.settle(1000) }

    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun explore() {
        backend = AppRobolectric.startBackend()
        val c = AppRobolectric.launch()
        AppRobolectric.settle()
        val a = c.get()
        dump(a, "start")
        repeat(3) { clickId(a, R.id.nextButton); dump(a, "next") }
        clickId(a, R.id.finishButton); dump(a, "finish")
        clickId(a, R.id.skipButton); dump(a, "notif skip")
        "1234".forEach { a.findViewById<EditText>(R.id.pinView).text.append(it) }; AppRobolectric.settle(1000); dump(a, "pin1")
        "1234".forEach { a.findViewById<EditText>(R.id.pinView).text.append(it) }; AppRobolectric.settle(1000); dump(a, "pin2")
        clickId(a, R.id.noButton); dump(a, "bio no")
        fun hint(h: String): EditText { val out = ArrayList<View>(); a.window.decorView.findViewsWithText(out, h, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); return all(a.window.decorView).filterIsInstance<EditText>().first { it.hint?.toString() == h } }
        hint("First name").setText("Anna"); hint("Last name").setText("Jansen"); AppRobolectric.settle(300)
        AppRobolectric.viewWithText(a.window.decorView, "Woman")!!.performClick(); AppRobolectric.settle(300)
        dump(a, "filled")
        hint("Date of birth").performClick(); AppRobolectric.settle(1000)
        dump(a, "picker")
        val fm = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        fm.fragments.forEach { println("frag ${it.javaClass.name} ${it.tag}") }
        val picker = fm.findFragmentByTag("datePicker") as DialogFragment
        val pv = picker.dialog!!.window!!.decorView
        all(pv).forEach { v -> println("  pv ${v.javaClass.simpleName} id=${if (v.id > 0) a.resources.getResourceEntryName(v.id) else "-"} vis=${v.visibility} text=${(v as? android.widget.TextView)?.text} cd=${v.contentDescription}") }
    }
}
