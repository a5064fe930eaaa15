/*
 * Extends the shared session repository so that wiping data also covers the separate mental
 * database, which holds the trajectories.
 */
package nl.selvilin.selftest.repository

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import nl.selvilin.PreferencesDao
import nl.selvilin.db.DB
import nl.selvilin.domain.selftest.repository.MentalSessionProvider
import nl.selvilin.selftest.db.MentalDb

class SessionRepository(
    prefsDao: PreferencesDao,
    database: DB,
    encrypter: KeyStoreEncrypter,
    private val mentalDatabase: MentalDb
) :
    nl.selvilin.repository.SessionRepository(
        prefsDao,
        database,
        encrypter
    ),
    MentalSessionProvider {

    override fun wipeAllData() {
        // The base wipe runs first. Then every table of the mental database is cleared
        // synchronously on the calling thread.
        super.wipeAllData()
        this.mentalDatabase.clearAllTables()
    }

    override fun wipeSelfTest() {
        // Deletion runs on an io thread and this method returns before it finishes. Errors are
        // only reported to Sentry, and the disposable is not kept.
        mentalDatabase.trajectoryDao()
            .removeAllTrajectories()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Nothing to do on completion
            }, {
                Sentry.captureException(it)
            })
    }
}
