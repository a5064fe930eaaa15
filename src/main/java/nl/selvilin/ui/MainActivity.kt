/*
 * Hosts the app's navigation host and routes notification taps to the chat screen.
 * attachBaseContext applies the stored locale first. onCreate then inflates the layout and records
 * a tapped notification, syncing its conversation. onPostCreate edits the navigation graph and
 * only after that navigates to the chat, because navigating needs the finished graph. onNewIntent
 * repeats the notification handling for an activity that is already running. The conversation id
 * extra is shared state: both handlers read it, and it is removed once the chat has been opened.
 */
package nl.selvilin.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.view.WindowCompat
import androidx.navigation.Navigation

import java.util.Locale

import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.lock.LockManager
import nl.selvilin.navigation.NavigationGraphEditor
import nl.selvilin.navigation.NavigationProvider
import nl.selvilin.selftest.SelfTestNavigationRepository
import nl.selvilin.ui.base.BaseActivity
import nl.selvilin.ui.databinding.MainActivityBinding
import nl.selvilin.util.LanguageUtil

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

open class MainActivity : BaseActivity(), KoinComponent {

    lateinit var binding: MainActivityBinding
    lateinit var viewModel: MainViewModel

    val baseNavigationProvider: NavigationProvider by inject()
    val uiConfigProvider: UiConfigProvider by inject()
    /**
     * Also read in attachBaseContext, before onCreate; inject() resolves it through the container
     * returned by getKoin.
     */
    val preferencesDao: UserProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        viewModel = getViewModel()
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleNotificationIntent(intent)
        initAppLanguage()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the lock is set whenever the activity leaves the foreground.
        LockManager.setLocked()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that handleChatNotification, which reads the intent
        // property, sees the new extras.
        setIntent(intent)
        handleNotificationIntent(intent)
        handleChatNotification()
    }

    fun handleNotificationIntent(intent: Intent?) {
        // Returns without tracking when the intent has no conversation id, for example on a normal
        // launch.
        val conversationId = intent?.extras?.getString(CHAT_CONVERSATION_ID_KEY) ?: return
        viewModel.trackEvent(EventKey.NotificationTapped)
        viewModel.syncChatHistory(conversationId)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        editNavigationGraph()
        handleChatNotification()
    }

    override fun attachBaseContext(newBase: Context) {
        // Apply the stored app locale, falling back to the device language
        val locale = preferencesDao.getAppLocale() ?: Locale.getDefault().language
        val config = newBase.resources.configuration
        // The stored value is used only as a language code; for example "nl" gives a locale with
        // no country.
        val newLocale = Locale(locale)
        Locale.setDefault(newLocale)
        config.locale = newLocale
        // API 24 and up get a new context built from the config, while older versions update the
        // existing resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context = newBase.createConfigurationContext(config)
            super.attachBaseContext(context)
        } else {
            newBase.resources.updateConfiguration(
                config,
                newBase.resources.displayMetrics
            )
            super.attachBaseContext(newBase)
        }
    }

    fun handleChatNotification() {
        val conversationId = intent.extras?.getString(CHAT_CONVERSATION_ID_KEY)
        // A missing extra gives null, and toBoolean on null is false.
        val isArchived = intent.extras?.getString(CHAT_IS_ARCHIVED_KEY).toBoolean()

        conversationId?.let {
            val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
            val destinationId = navController.currentDestination?.id
            // Skips navigation when the chat is already shown, so a second tap does not stack
            // another chat screen.
            if (destinationId != R.id.chatFragment) {
                navController.navigate(SelvilinNavGraphDirections.actionGlobalChatFragment(isArchived, true))
            }
            // Handled once: a recreated activity gets this intent again.
            intent.removeExtra(CHAT_CONVERSATION_ID_KEY)
        }
    }

    fun editNavigationGraph() {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val navGraph = navController.graph
        val graphEditor = NavigationGraphEditor(this, navGraph, navController.navigatorProvider)

        // Providers apply in list order, so the self-test provider's overrides and actions come
        // after the base provider's.
        val navigationProviders = mutableListOf<NavigationProvider>(baseNavigationProvider)
        if (uiConfigProvider.isSelfTestAvailable) {
            navigationProviders.add(SelfTestNavigationRepository())
        }

        navigationProviders.forEach { provider ->
            provider.newNavigationGraphId?.let(graphEditor::addNavigationGraph)
            provider.overriddenFragments.forEach { graphEditor.overrideFragment(it.first, it.second) }
            provider.newActions.forEach(graphEditor::addAction)
        }

        navGraph.setStartDestination(R.id.splashFragment)
        // Reassigning the graph makes the controller use the edited graph, with the splash screen
        // as its start destination.
        navController.graph = navGraph
    }

    override fun getKoin(): Koin = SelvilinKoinComponent.getKoin()

    fun initAppLanguage() {
        val language = viewModel.appLanguageCode
        if (language != null && Locale.getDefault().language != language) {
            LanguageUtil.setAppLocale(this, language)
        }
    }

    companion object {
        const val CHAT_CONVERSATION_ID_KEY = "conversationId"
        const val CHAT_IS_ARCHIVED_KEY = "archived"
    }
}
