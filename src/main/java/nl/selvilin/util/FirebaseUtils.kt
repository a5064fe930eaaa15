/*
 * Wraps Firebase Messaging token fetch and deletion as RxJava types, reporting an
 * IllegalStateException from getInstance to Sentry.
 */
package nl.selvilin.util

import com.google.firebase.messaging.FirebaseMessaging
import com.zenrelia.innolib.utils.getTAG
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.sentry.Sentry

object FirebaseUtils {
    @JvmStatic
    fun getFirebaseToken(): Single<String> {
        return Single.create { singleEmitter ->
            try {
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    // A null token becomes an error, so subscribers get either a token or a
                    // failure.
                    it?.let { token ->
                        singleEmitter.onSuccess(token)
                    }
                        ?: singleEmitter.onError(Throwable("Failed when getting Firebase Messaging token"))
                }.addOnFailureListener { e ->
                    singleEmitter.tryOnError(e)
                }.addOnCanceledListener {
                    // tryOnError drops a signal that arrives after disposal instead of routing it
                    // to the global handler.
                    singleEmitter.tryOnError(Throwable("Firebase Messaging token request was cancelled"))
                }
            } catch (e: IllegalStateException) {
                Sentry.captureException(e)
                singleEmitter.onError(e)
            }
        }
    }

    @JvmStatic
    fun removeFirebaseToken(): Completable {
        // Deletion is only started here, so the Completable completes without waiting for it, and
        // a caught exception is not rethrown.
        return Completable.fromCallable {
            try {
                FirebaseMessaging.getInstance().deleteToken().addOnSuccessListener {
                    getTAG()
                }
            } catch (e: IllegalStateException) {
                Sentry.captureException(e)
            }
        }
    }

}
