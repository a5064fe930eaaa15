package nl.zalrefen.app

import nl.zalrefen.app.di.KoinModule
import nl.selvilin.BaseApplication
import nl.selvilin.analytics.SentryAnalytics
import nl.selvilin.baseAndroidLogger
import nl.selvilin.di.DataModule
import nl.selvilin.di.EncryptionModule
import nl.selvilin.di.UiModule
import nl.selvilin.domain.di.DomainModule
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.uiextra.di.UiExtraModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.inject
import org.koin.core.context.startKoin

class DokterApp : BaseApplication() {

    val sentryAnalytics: SentryAnalytics by SelvilinKoinComponent.inject()

    override fun startRequiredLibraries() {
        startKoin {
            baseAndroidLogger()
            androidContext(this@DokterApp)
            modules(
                DataModule.modules
                    + DomainModule.modules
                    + UiModule.modules
                    + UiExtraModule.modules
                    + KoinModule.modules
                    + EncryptionModule.modules
            )
        }

        // Runs after startKoin because sentryAnalytics is injected lazily from Koin, so reading it
        // before the container starts would fail.
        // No project DSN is set: an empty DSN starts Sentry disabled, so nothing is sent anywhere.
        sentryAnalytics.initSentry(
            this,
            "",
        )
    }
}
