/*
 * Uploads an EHIC image and submits the user's email through RxJava Single and Completable.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import nl.selvilin.domain.model.ehic.EhicUploadImageModelWrapper

interface EhicProvider {
    /**
     * May throw IOException directly.
     */
    @Throws(IOException::class)
    fun uploadImage(imageUri: String): Single<EhicUploadImageModelWrapper>
    /**
     * Completes or errors; emits no value.
     */
    fun submitEmail(userEmail: String): Completable
}
