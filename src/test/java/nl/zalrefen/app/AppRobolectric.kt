package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import java.io.File
import java.util.concurrent.TimeUnit
import keystore.FakeAndroidKeyStore
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.ui.MainActivity
import nl.selvilin.ui.R
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Test helpers: start the app as Android does and read what the screen shows. */
object AppRobolectric {

    /**
     * Starts the backend replacement on 127.0.0.1 and points the app at it: the app's DataConfigProvider, with the
     * backend's URLs in place of the hosts the config names. Call before [launch].
     */
    fun startBackend(): Backend {
        val backend = Backend()
        val url = backend.start()
        val config = GlobalContext.get().get<DataConfigProvider>()
        loadKoinModules(module { single<DataConfigProvider> { LocalBackendConfig(config, url, backend.webSocketUrl) } })
        return backend
    }

    class LocalBackendConfig(
        config: DataConfigProvider,
        override val baseAPIUrl: String,
        override val webSocketUrl: String,
    ) : DataConfigProvider by config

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
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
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
            .filter { it !is NavGraph }
            .map { activity.resources.getResourceEntryName(it.id) }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first shown view whose text is [text]. */
    fun viewWithText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the shown view with [text], as a user would, and lets the app react. */
    fun click(activity: Activity, text: String, millis: Long = 1000) {
        val view = viewWithText(activity.window.decorView, text) ?: error("No view shows \"$text\"")
        check(view.performClick()) { "\"$text\" did not take the click" }
        settle(millis)
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
