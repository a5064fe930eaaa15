/*
 * Sends EHIC requests through an authenticated service: submitting a payment email and uploading a
 * picture. uploadImage builds a file request body from the content URI through the ContentResolver
 * and posts it. It then pairs the server's validation flag with the original URI.
 */
package nl.selvilin.repository

import android.content.ContentResolver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.ehic.EhicSubmitEmailRequest
import nl.selvilin.api.service.EhicService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.domain.model.ehic.EhicUploadImageModelWrapper
import nl.selvilin.domain.repository.EhicProvider
import nl.selvilin.domain.repository.SessionProvider

class EhicRepository(
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionRepository: SessionProvider,
    private val contentProvider: ContentResolver,
) : EhicProvider {

    /**
     * Created on first use with a Validator from the network manager, JWT handler and session
     * provider.
     */
    private val ehicService by lazy {
        networkManager.createServiceWithAuth(
            EhicService::class.java,
            Validator(networkManager, jwtManager, sessionRepository)
        )
    }

    override fun submitEmail(email: String): Completable {
        return ehicService.submitEhicPaymentEmail(EhicSubmitEmailRequest(email))
    }

    override fun uploadImage(uri: String): Single<EhicUploadImageModelWrapper> {
        // The wrapper carries the caller's URI unchanged alongside the response's isValidated
        // flag.
        return networkManager.createFileRequestBody(uri, contentProvider).let { fileBody ->
            ehicService.submitEhicPicture(fileBody)
        }.map { response ->
            EhicUploadImageModelWrapper(
                uploadedUri = uri,
                isVerified = response.isValidated
            )
        }
    }
}
