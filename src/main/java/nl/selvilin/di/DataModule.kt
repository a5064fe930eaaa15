/*
 * Builds the Koin modules that wire the data layer: a database, DAOs taken from it, networking
 * objects, repositories bound to their provider interfaces, utilities and analytics. Every
 * definition is a single, so Koin creates one instance on first request and hands that same
 * instance to every later caller. Constructor arguments come from get(), which Koin resolves by
 * the parameter type expected at that position when the instance is created. Because of that, a
 * definition may depend on one declared in another module. The combined list is exposed through
 * modules for loading into one Koin container.
 */
package nl.selvilin.di

import com.zenrelia.innolib.data.UserAgentInterceptor
import com.zenrelia.innolib.data.UserAgentParameters
import com.squareup.moshi.Moshi
import nl.selvilin.PreferencesDao
import nl.selvilin.analytics.SentryAnalytics
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.JWTManager
import nl.selvilin.api.utility.NetworkBuilder
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.RetryMessagesUtility
import nl.selvilin.api.utility.Validator
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.db.DB
import nl.selvilin.db.DatabaseProvider
import nl.selvilin.db.dao.AppointmentDao
import nl.selvilin.db.dao.IdentificationDao
import nl.selvilin.db.dao.MessageDao
import nl.selvilin.db.dao.ProfileDao
import nl.selvilin.domain.repository.AppointmentProvider
import nl.selvilin.domain.repository.ChatMigrationProvider
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.EhicProvider
import nl.selvilin.domain.repository.GeneralPracticeProvider
import nl.selvilin.domain.repository.MigrationProvider
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.TriageProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.repository.AppointmentRepository
import nl.selvilin.repository.ChatMigrationRepository
import nl.selvilin.repository.ChatRepository
import nl.selvilin.repository.EhicRepository
import nl.selvilin.repository.GeneralPracticeRepository
import nl.selvilin.repository.MigrationRepository
import nl.selvilin.repository.ProfileRepository
import nl.selvilin.repository.SessionRepository
import nl.selvilin.repository.TriageRepository
import nl.selvilin.repository.UserRepository
import nl.selvilin.selftest.SelfTestDataKoin
import nl.selvilin.utilities.EncryptedFileUtil
import nl.selvilin.utilities.NetworkStatusListener
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object DataModule {

    private val db = module {
        // The database name is read from DataConfigProvider. That type must be registered in the
        // same container, or resolution fails the first time DB is requested.
        single<DB> {
            DatabaseProvider.provide(
                androidContext(),
                get<DataConfigProvider>().databaseName,
                get(),
                get()
            )
        }
    }

    // API

    private val network = module {

        single<OkHttpClient> {
            NetworkBuilder.newOkHttpClientInstance()
        }

        single<Moshi> {
            NetworkBuilder.newMoshiInstance()
        }

        single<Retrofit> {
            // Both arguments are resolved by the parameter types of newRetrofitInstance, not by
            // their position in this module.
            NetworkBuilder.newRetrofitInstance(get(), get())
        }

        single<NetworkManager> {
            NetworkManager(get(), get(), get(), get(), get(), get())
        }

        single<UserAgentInterceptor> {
            // get(named("appVersion")) looks up a definition registered under that qualifier
            // rather than by type alone. A missing qualifier fails here, when the interceptor is
            // first built.
            val parameters = UserAgentParameters(get<DataConfigProvider>().labelCode, get(named("appVersion")))
            UserAgentInterceptor(parameters)
        }

    }

    // DAOS

    private val daos = module {
        // Each DAO is taken from the shared DB single, so every DAO works on one database
        // instance. Requesting any DAO first triggers creation of DB.
        single<MessageDao> {
            get<DB>().messageDao()
        }
        single<ProfileDao> {
            get<DB>().profileDao()
        }

        single<IdentificationDao> {
            get<DB>().identificationDao()
        }

        single<AppointmentDao> {
            get<DB>().appointmentDao()
        }

        // Unlike the other DAOs, this one does not use DB. It is built directly from the
        // application context.
        single<PreferencesDao> {
            PreferencesDao(androidContext())
        }
    }

    // Repositories

    private val repositories = module {
        single<ChatProvider> {
            // androidContext() supplies the application Context, so the content resolver handed to
            // the repository lives as long as the app.
            ChatRepository(get(), get(), get(), get(), get(), get(), androidContext().contentResolver, get(), get())
        }

        single<ProfileProvider> {
            ProfileRepository(get(), get())
        }

        single<ChatMigrationProvider> {
            ChatMigrationRepository(get(), get(), get(), get(), get(), androidContext().filesDir)
        }

        single<UserProvider> {
            UserRepository(get(), get(), get(), get(), get(), get(), get(), get())
        }

        single<AppointmentProvider> {
            AppointmentRepository(get(), get(), get(), get(), get())
        }

        single<TriageProvider> {
            TriageRepository(get(), get(), get(), androidContext().contentResolver, androidContext().filesDir, get(), get())
        }

        single<EhicProvider> {
            EhicRepository(get(), get(), get(), androidContext().contentResolver)
        }

        single<GeneralPracticeProvider> {
            GeneralPracticeRepository(get(), get(), get(), get())
        }
    }

    // Utils

    private val utils = module {
        // The concrete JWTManager is registered under the JWTHandler interface, so consumers
        // asking for JWTHandler receive it.
        single<JWTHandler> {
            JWTManager(get(), get())
        }

        // Validator is registered under OkHttp's Authenticator type. Any get() that expects an
        // Authenticator receives this instance.
        single<Authenticator> {
            Validator(get(), get(), get())
        }

        single<NetworkStatusListener> {
            NetworkStatusListener(androidContext())
        }

        single<RetryMessagesUtility> {
            RetryMessagesUtility(get(), get(), get(), get(), androidContext().contentResolver)
        }

        single<EncryptedFileUtil> {
            EncryptedFileUtil(androidContext())
        }
    }

    private val analytics = module {
        single<SentryAnalytics> {
            SentryAnalytics()
        }
    }

    /**
     * List order does not affect dependency resolution, because Koin resolves definitions lazily
     * when they are requested. The self-test modules are appended after these, and the whole list
     * is loaded together.
     */
    val modules = listOf(
        daos,
        db,
        repositories,
        utils,
        network,
        analytics
    ) + SelfTestDataKoin.modules

}
