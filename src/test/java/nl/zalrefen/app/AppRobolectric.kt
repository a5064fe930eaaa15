package nl.zalrefen.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import keystore.FakeAndroidKeyStore
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.usecase.onboarding.SaveBasicInfoUseCase
import nl.selvilin.domain.usecase.onboarding.UpdateOnboardingStateUseCase
import nl.selvilin.lock.LockManager
import nl.selvilin.lock.LockState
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

    /** Saves the screen as a PNG: the activity's window, with the dialog shown last drawn over it. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        shownDialog()?.let { dialog ->
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(0f, (root.height - dialog.height).coerceAtLeast(0).toFloat())
            dialog.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Puts the app in the state of a user who finished onboarding, through the use cases the onboarding screens call:
     * the splash's pincode check, registration at [backend] with a token and the basic info saved, the pincode set in
     * the app lock (4 digits), onboarding DONE. [launch] then goes from the splash to the pincode login (AUTHORIZING).
     * Returns the new customer's id at the backend.
     */
    fun registerUser(
        backend: Backend,
        pincode: String = "1234",
        basicInfo: BasicInfo = BasicInfo(name = "Anna", age = null, gender = "woman", isInsured = true, lastName = "Jansen", birthDate = "01-02-1990"),
    ): String {
        FakeAndroidKeyStore.install()
        val koin = GlobalContext.get()
        koin.get<PincodeMigrationUseCase>()().blockingGet()
        val before = backend.state.customers.keys.toSet()
        koin.get<SaveBasicInfoUseCase>()(basicInfo, null).blockingAwait()
        koin.get<AppLock>().createPincode(pincode)
        koin.get<UpdateOnboardingStateUseCase>()(OnboardingState.DONE)
        resetLockManager()
        return (backend.state.customers.keys - before).single()
    }

    /**
     * LockManager, a Kotlin object, keeps the session it first looked up and its lock state for the life of the JVM.
     * Points it at this test's session and marks it unlocked, as in a freshly started process; call before [launch].
     */
    fun resetLockManager() {
        FakeAndroidKeyStore.install()
        val lazy = LockManager::class.java.getDeclaredField("sessionRepositoryDelegate").apply { isAccessible = true }.get(LockManager) as Lazy<*>
        if (lazy.isInitialized()) lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, GlobalContext.get().get<SessionProvider>())
        LockManager.setUnlocked()
    }

    /** Sends the app to the background for [seconds] and brings it back. */
    fun leaveApp(controller: ActivityController<MainActivity>, seconds: Long) {
        controller.pause().stop()
        // MainActivity.onPause locked the app just now; the clock can't be moved, so the lock time is moved back.
        @Suppress("UNCHECKED_CAST")
        (LockManager.lockState as BehaviorSubject<LockState>).onNext(LockState.LockedSince(LocalDateTime.now().minusSeconds(seconds)))
        controller.start().resume()
        settle(1000)
    }

    /** The shown text field whose hint is [hint]. */
    fun fieldWithHint(view: View, hint: String): EditText? = when {
        view.visibility != View.VISIBLE -> null
        view is EditText && view.hint?.toString() == hint -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { fieldWithHint(view.getChildAt(it), hint) }
        else -> null
    }

    /** Replaces what the shown field with hint [hint] holds by [text], as a user would type it, and lets the app react. */
    fun type(activity: Activity, hint: String, text: String, millis: Long = 300) {
        val field = fieldWithHint(activity.window.decorView, hint) ?: error("No field with hint \"$hint\"")
        field.requestFocus()
        field.setText(text)
        settle(millis)
    }

    /** Types [pincode] on the pincode screen digit by digit, as a user would, and lets the app react. */
    fun unlock(activity: Activity, pincode: String = "1234", millis: Long = 2000) {
        val pinView = activity.findViewById<EditText>(R.id.pinView) ?: error("No pincode screen shown")
        pincode.forEach { pinView.text.append(it) }
        settle(millis)
    }

    /** Clicks the list row (or other clickable container) around the shown text [text], as a user would; it must be enabled. */
    fun clickItem(activity: Activity, text: String, millis: Long = 1000) {
        var view: View? = viewWithText(activity.window.decorView, text) ?: error("No view shows \"$text\"")
        while (view != null && !view.isClickable) view = view.parent as? View
        check(view?.isEnabled == true) { "Nothing enabled around \"$text\" to click" }
        check(view?.performClick() == true) { "Nothing around \"$text\" took the click" }
        settle(millis)
    }

    /** The window of the dialog shown last (a DialogFragment's or an AlertDialog), or null when none is showing. */
    fun shownDialog(): View? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Clicks the view with [text] in the dialog shown last, as a user would, and lets the app react. */
    fun clickInDialog(text: String, millis: Long = 1000) {
        val view = viewWithText(shownDialog() ?: error("No dialog shown"), text) ?: error("The dialog shows no \"$text\"")
        check(view.performClick()) { "\"$text\" did not take the click" }
        settle(millis)
    }

    /**
     * Lets the app run until [condition] holds (network answers take real time, which [settle] barely gives), at most
     * [timeoutMillis] of real time; fails with [message] if it never does.
     */
    fun settleUntil(timeoutMillis: Long = 10_000, message: String = "Condition not reached", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { message }
            settle(100)
        }
        settle(300)
    }

    /**
     * FileProvider keeps the paths it resolved per authority for the life of the JVM, while each test gets its own
     * files directories: forgets them, so the app's provider (camera photos) resolves this test's directories.
     */
    fun resetFileProvider() {
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Opens the date picker of the shown field with hint [hint], switches it to text input and enters [date] as the
     * picker takes it (MM/dd/yyyy), then confirms with OK, as a user would.
     */
    fun pickDate(activity: Activity, hint: String, date: String) {
        (fieldWithHint(activity.window.decorView, hint) ?: error("No field with hint \"$hint\"")).performClick()
        settle(500)
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
        val picker = shownDialog() ?: error("No date picker shown")
        all(picker).first { it.contentDescription == "Switch to text input mode" }.performClick()
        settle(500)
        all(picker).filterIsInstance<EditText>().first { it.isShown }.setText(date)
        clickInDialog("OK", 500)
    }
}
