package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import keystore.FakeAndroidKeyStore
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Test helpers: start the app as Android does and read what the screen shows. */
object AppRobolectric {

    fun launch(): ActivityController<MainActivity> {
        FakeAndroidKeyStore.install()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper and lets background work (Rx io threads) post back, for [millis] of app time. */
    fun settle(millis: Long = 3000) {
        var left = millis
        while (left > 0) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            left -= 100
        }
        ShadowLooper.idleMainLooper()
    }

    fun navController(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun currentDestination(activity: FragmentActivity): String? {
        val id = navController(activity).currentDestination?.id ?: return null
        return activity.resources.getResourceEntryName(id)
    }

    /** The destinations on the back stack, oldest first (graphs left out). */
    fun backStack(activity: FragmentActivity): List<String> =
        navController(activity).currentBackStack.value.map { it.destination }
            .filter { it !is androidx.navigation.NavGraph }
            .map { activity.resources.getResourceEntryName(it.id) }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
