/*
 * Declares Retrofit calls on the user API: privacy and service availability checks, customer
 * registration, email opt-in, ID confirmation, COV checks and profile patching. Calls that only
 * need success or failure return Completable, and the rest emit the server's DTO. checkCOV and
 * checkCurrentReporting answer with the same response type used when starting a triage.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.reporting.ReportedUserInfoRequest
import nl.selvilin.api.model.triage.StartTriageResponse
import nl.selvilin.api.model.user.CustomerDto
import nl.selvilin.api.model.user.EmailOptInDto
import nl.selvilin.api.model.user.IdInfoDto
import nl.selvilin.api.model.user.IsUserServiceAvailableResponse
import nl.selvilin.api.model.user.PrivacyStatementAvailabilityResponse
import nl.selvilin.api.model.user.RegisterResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {
    /**
     * lang is sent as a query parameter here
     * and on several other user calls.
     */
    @GET("v1/user/privacy-update-available")
    fun isPrivacyStatementDialogAvailable(
        @Query("lang") language: String
    ): Single<PrivacyStatementAvailabilityResponse>

    /**
     * Registration sends the customer in the body and the language as a query parameter, and it
     * emits a RegisterResponse rather than the CustomerDto that was sent.
     */
    @POST("v1/user/customer/register")
    fun registerCustomer(
        @Query("lang") language: String,
        @Body customer: CustomerDto
    ): Single<RegisterResponse>

    @POST("v1/user/{id}/email-opt-in")
    fun setUserEmail(
        @Path("id") userId: String,
        @Body emailOptInDto: EmailOptInDto
    ): Completable

    /**
     * confirmId and confirmIdData post the same IdInfoDto to sibling paths under the same user id
     * and differ only by endpoint.
     */
    @POST("v1/user/customer/{id}/confirm-id")
    fun confirmId(
        @Path("id") userId: String,
        @Body idInfo: IdInfoDto
    ): Completable

    @POST("v1/user/customer/{id}/confirm-id-data")
    fun confirmIdData(
        @Path("id") userId: String,
        @Body idInfo: IdInfoDto
    ): Completable

    /**
     * The language goes in the query string and the reported user info in the body, while the
     * reply has the triage start type.
     */
    @POST("v1/user/cov-check")
    fun checkCOV(
        @Query("lang") language: String,
        @Body reportedUserInfo: ReportedUserInfoRequest?
    ): Single<StartTriageResponse>

    @POST("v1/user/triage-or-wizard")
    fun checkCurrentReporting(): Single<StartTriageResponse>

    @GET("v1/user/service-availability")
    fun isUserServiceAvailable(
        @Query("lang") language: String
    ): Single<IsUserServiceAvailableResponse>

    /**
     * The path holds no user id, unlike the other per-user calls in this interface; the
     * CustomerDto that the server returns is emitted.
     */
    @PATCH("v1/user/me")
    fun patchUserData(@Body customer: CustomerDto): Single<CustomerDto>
}
