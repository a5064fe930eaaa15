/*
 * Drives a triage session: start or continue one, post answers to receive the next question, step
 * back to a previous question, upload and fetch images, and stop it. Answer and previous-question
 * calls both emit a TriageNextQuestionDto. The start, continue and wizard-check calls all emit a
 * StartTriageResponse.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.triage.StartTriageResponse
import nl.selvilin.api.model.triage.StopTriageRequest
import nl.selvilin.api.model.triage.TriageNextQuestionDto
import nl.selvilin.api.model.triage.TriageNextQuestionRequest
import nl.selvilin.api.model.triage.TriageUploadImageResponseDto
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TriageService {

    /**
     * A null medicalArea is omitted from the query string. lang and supportsMultiLingualTriage are
     * always sent, the boolean as true or false.
     */
    @POST("v1/triage")
    fun startTriage(
        @Query("medicalArea") medicalArea: String?,
        @Query("lang") language: String,
        @Query("supportsMultiLingualTriage") supportsMultiLingualTriage: Boolean
    ): Single<StartTriageResponse>

    @POST("v1/triage/continue")
    fun continueTriage(): Single<StartTriageResponse>

    /**
     * Sends the answers and gets the next question.
     */
    @POST("v1/triage/answers")
    fun getNextQuestion(@Body request: TriageNextQuestionRequest): Single<TriageNextQuestionDto>

    /**
     * questionId is URL-encoded into the path, and the call sends no request body.
     */
    @POST("v1/triage/questions/previous/{questionId}")
    fun getPreviousQuestion(
        @Path("questionId") questionId: String
    ): Single<TriageNextQuestionDto>

    @POST("v1/triage/wizard")
    fun checkCurrentWizard(): Single<StartTriageResponse>

    @POST("v1/triage/stop")
    fun stopTriage(@Body request: StopTriageRequest): Completable

    @POST("v1/triage/image")
    fun uploadImage(@Body data: RequestBody): Single<TriageUploadImageResponseDto>

    @GET("v1/triage/image/{id}")
    fun getImage(
        @Path("id") imageId: String
    ): Single<ResponseBody>
}
