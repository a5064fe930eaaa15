/*
 * Registers the self-test feature's Koin singletons: an encrypted mental-coach database, its
 * trajectory DAO, and the repositories for self tests, Mirro authentication and sessions. Each
 * get() resolves when its singleton is first requested, so the order of definitions does not
 * matter. NetworkManager, JWTHandler, PreferencesDao, DB and KeyStoreEncrypter must be bound in
 * other loaded modules. MentalDb is the shared root that both the DAO and the session repositories
 * draw from.
 */
package nl.selvilin.selftest

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.selvilin.PreferencesDao
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.db.DB
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.selftest.repository.MentalSessionProvider
import nl.selvilin.domain.selftest.repository.MirroAuthProvider
import nl.selvilin.domain.selftest.repository.SelfTestProvider
import nl.selvilin.selftest.db.MentalDatabaseProvider
import nl.selvilin.selftest.db.MentalDb
import nl.selvilin.selftest.db.TrajectoryDao
import nl.selvilin.selftest.repository.MirroAuthRepository
import nl.selvilin.selftest.repository.SelfTestRepository
import nl.selvilin.selftest.repository.SessionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object SelfTestDataKoin {

    private val db = module {
        // Built once and reused, so the trajectory DAO and every SessionRepository work against
        // this same database instance.
        single<MentalDb> {
            MentalDatabaseProvider.provide(
                context = androidContext(),
                databaseName = "extra_mental_coach.db",
                preferencesDao = get<PreferencesDao>(),
                encrypter = get<KeyStoreEncrypter>()
            )
        }
    }

    private val dao = module {
        // Taken from the MentalDb singleton rather than built separately, so it is tied to that
        // database.
        single<TrajectoryDao> { get<MentalDb>().trajectoryDao() }
    }

    private val repository = module {
        single<SelfTestProvider> {
            SelfTestRepository(
                get<NetworkManager>(),
                get<JWTHandler>(),
                get<SessionProvider>(),
                get<TrajectoryDao>(),
            )
        }
        single<MirroAuthProvider> {
            MirroAuthRepository(
                networkManager = get<NetworkManager>(),
                jwtManager = get<JWTHandler>(),
                sessionRepository = get<SessionProvider>()
            )
        }
        single<SessionProvider> {
            SessionRepository(
                get<PreferencesDao>(),
                get<DB>(),
                get<KeyStoreEncrypter>(),
                get<MentalDb>()
            )
        }
        // This is a separate single from the SessionProvider binding, so Koin holds two distinct
        // SessionRepository instances with identical dependencies, and any state kept in one is
        // not visible through the other.
        single<MentalSessionProvider> {
            SessionRepository(
                get<PreferencesDao>(),
                get<DB>(),
                get<KeyStoreEncrypter>(),
                get<MentalDb>()
            )
        }

    }

    val modules: List<Module> = listOf(
        repository,
        db,
        dao
    )
}
