/*
 * Looks up general practices, their practitioners, general centers and destination lists. Each
 * call filters by a labelCode query parameter and emits a Single list.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.gp.GeneralCenterDto
import nl.selvilin.api.model.gp.GeneralPracticeDto
import nl.selvilin.api.model.gp.GeneralPractitionerDto
import nl.selvilin.api.model.gp.VacationDestinationDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GeneralPracticeService {

    /**
     * Both practice calls hit the same URL and differ only in the default for contracted: false
     * here, true in the next method. Kotlin fills that default at the call site, so a caller
     * passing contracted explicitly makes either method behave like the other.
     */
    @GET("v1/general-practice/practice")
    fun getAllGeneralPractices(
        @Query("labelCode") labelCode: String,
        @Query("contracted") contracted: Boolean = false
    ): Single<List<GeneralPracticeDto>>

    @GET("v1/general-practice/practice")
    fun getContractedGeneralPractices(
        @Query("labelCode") labelCode: String,
        @Query("contracted") contracted: Boolean = true
    ): Single<List<GeneralPracticeDto>>

    /**
     * The practice code is URL-encoded into the path, while labelCode goes into the query string.
     */
    @GET("v1/general-practice/practice/{code}/practitioner")
    fun getGeneralPractitioners(
        @Path("code") practiceId: String,
        @Query("labelCode") labelCode: String
    ): Single<List<GeneralPractitionerDto>>

    @GET("v1/general-practice/center")
    fun getGeneralCenters(
        @Query("labelCode") labelCode: String,
        @Query("contracted") contracted: Boolean = true
    ): Single<List<GeneralCenterDto>>

    @GET("v1/holiday-destination")
    fun getVacationDestination(
        @Query("labelCode") labelCode: String
    ): Single<List<VacationDestinationDto>>

    /**
     * Emits the same DTO type as the vacation call, read from a different endpoint.
     */
    @GET("v1/shelter-location")
    fun getUkrainianDestination(
        @Query("labelCode") labelCode: String
    ): Single<List<VacationDestinationDto>>
}
