/*
 * Registers the app's implementations of shared interfaces with Koin, in four modules that
 * `modules` hands to the container. Most bindings are `single`, built once on first request and
 * then shared, while the pincode migration use case and AppLock are `factory`, built anew on each
 * injection. Dependencies are looked up with get() only when a binding is first built, so every
 * requested type must be bound somewhere in the loaded graph, or Koin throws at that moment rather
 * than at startup.
 */
package nl.zalrefen.app.di

import android.content.Context
import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.zalrefen.app.data.DokterDataConfigProvider
import nl.zalrefen.app.data.MigrationRepositoryDokter
import nl.zalrefen.app.domain.AppLockDokter
import nl.zalrefen.app.domain.DokterDomainConfigProvider
import nl.zalrefen.app.domain.HasPincodeUseCaseDokter
import nl.zalrefen.app.ui.DokterDemoStepsRepository
import nl.zalrefen.app.ui.DokterOnboardingStepRepository
import nl.zalrefen.app.ui.DokterUiConfigProvider
import nl.selvilin.PreferencesDao
import nl.selvilin.analytics.MatomoAnalytics
import nl.selvilin.analytics.SelvilinAnalytics
import nl.selvilin.analytics.SentryAnalytics
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.AppLock
import nl.selvilin.domain.PincodeMigrationUseCase
import nl.selvilin.domain.analytics.Analytics
import nl.selvilin.domain.config.DomainConfigProvider
import nl.selvilin.domain.repository.ChatMigrationProvider
import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.navigation.NavigationProvider
import nl.selvilin.navigation.NavigationRepository
import nl.selvilin.ui.demo.DemoStepsProvider
import nl.selvilin.ui.onboarding.OnboardingStepsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.matomo.sdk.Matomo
import org.matomo.sdk.TrackerBuilder

object KoinModule {
    private val singletons = module {
        // androidContext() only works if an Android context was given when Koin was started;
        // otherwise building this provider throws.
        single<DataConfigProvider> { DokterDataConfigProvider(androidContext(), get<PreferencesDao>()) }
        single<DomainConfigProvider> { DokterDomainConfigProvider() }
        single<UiConfigProvider> { DokterUiConfigProvider() }
        single<NavigationProvider> { NavigationRepository() }
        single<DemoStepsProvider> { DokterDemoStepsRepository() }
        single<OnboardingStepsProvider> { DokterOnboardingStepRepository() }
    }

    private val analytics = module {
        // Combines the Matomo and Sentry trackers behind one Analytics; because lookups are lazy,
        // MatomoAnalytics being declared below this binding does not matter.
        single<Analytics> {
            SelvilinAnalytics(
                matomoAnalytics = get<MatomoAnalytics>(),
                sentryAnalytics = get<SentryAnalytics>()
            )
        }

        single<MatomoAnalytics> {
            val matomoUrl = "https://tracker.example/matomo.php"
            val siteId = 6
            // The tracker is bound to the Matomo instance for the app context, and the fixed URL
            // and site id decide where events are sent.
            val tracker = TrackerBuilder.createDefault(matomoUrl, siteId)
                .build(Matomo.getInstance(androidContext()))

            MatomoAnalytics(tracker)
        }
    }

    private val repositories = module {
        // One shared migration repository; get<Context>() resolves the same context that
        // androidContext() registers.
        single<MigrationProvider> {
            MigrationRepositoryDokter(
                networkManager = get<NetworkManager>(),
                userRepository = get<UserProvider>(),
                profileRepository = get<ProfileProvider>(),
                chatMigrationRepository = get<ChatMigrationProvider>(),
                configProvider = get<DataConfigProvider>(),
                context = get<Context>(),
                sessionRepository = get<SessionProvider>(),
            )
        }
    }

    private val useCases = module {
        // Each injection gets a new use case with its own AppLock (also a factory) but the shared
        // MigrationProvider singleton.
        factory<PincodeMigrationUseCase> {
            HasPincodeUseCaseDokter(
                migrationProvider = get<MigrationProvider>(),
                appLock = get<AppLock>(),
                sessionProvider = get<SessionProvider>(),
                )
        }
        // A new AppLockDokter per injection, so callers never share one instance.
        factory<AppLock> {
            AppLockDokter(
                encrypter = get<KeyStoreEncrypter>(),
                sessionProvider = get<SessionProvider>(),
                context = get<Context>()
            )
        }
    }

    // Declared after the modules it lists so they are initialized first
    val modules = listOf(
        singletons,
        analytics,
        repositories,
        useCases
    )
}
