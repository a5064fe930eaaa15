/*
 * Fetches label information and service availability for a label code. The code is URL-encoded
 * into the path of each call, at a different position in each URL.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.label.LabelInfoDto
import nl.selvilin.api.model.label.ServiceAvailabilityResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface LabelService {

    @GET("v1/label/code/{label_code}")
    fun getLabelInfo(
        @Path("label_code") code: String
    ): Single<LabelInfoDto>

    @GET("v1/label/{label_code}/service-available")
    fun getServiceAvailability(
        @Path("label_code") code: String
    ): Single<ServiceAvailabilityResponse>
}
