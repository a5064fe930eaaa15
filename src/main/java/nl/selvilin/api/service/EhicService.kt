/*
 * Uploads an EHIC image as a raw request body and submits a payment email. The image call emits
 * the server's DTO, while the email call only signals success or failure.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.ehic.EhicSubmitEmailRequest
import nl.selvilin.api.model.ehic.EhicUploadImageResponseDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface EhicService {

    @POST("v1/ehic/image")
    fun submitEhicPicture(@Body request: RequestBody): Single<EhicUploadImageResponseDto>

    @POST("v1/ehic/email")
    fun submitEhicPaymentEmail(@Body request: EhicSubmitEmailRequest): Completable

}
