package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException

interface EhicProvider {
    /**
     * May throw IOException directly; both the argument and the returned Single are nullable.
     */
    @Throws(IOException::class)
    fun uploadImage(imageUri: String?): Single<*>?
    fun submitEmail(userEmail: String): Completable
}
