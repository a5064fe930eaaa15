/*
 * Retrofit endpoints for the self-test flow: fetching the questionnaire, submitting answers for a
 * result, and choosing a problem area or none to get advice. Further endpoints close trajectories.
 * With Retrofit's RxJava adapter, no request is sent until the returned Single or Completable is
 * subscribed.
 */
package nl.selvilin.selftest.api.service

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.selftest.api.model.AdviceDto
import nl.selvilin.selftest.api.model.SelfTestAnswerRemote
import nl.selvilin.selftest.api.model.SelfTestProblemAreaDto
import nl.selvilin.selftest.api.model.SelfTestResponse
import nl.selvilin.selftest.api.model.SelfTestResultRemote
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SelfTestService {

	@GET("v2/selftest")
	fun getSelfTest(): Single<SelfTestResponse>

	@POST("v2/selftest")
	fun submitSelfTest(@Body selfTestAnswer: SelfTestAnswerRemote): Single<SelfTestResultRemote>

	@POST("v2/selftest/problem-area")
	fun selectProblemArea(@Body problemArea: SelfTestProblemAreaDto): Single<AdviceDto>

	@POST("v2/selftest/no-problem-area")
	fun selectNoProblemArea(): Single<AdviceDto>

	@POST("v1/trajectory/close")
	fun closeTrajectory(): Completable

	/**
	 * Closes the current trajectory and returns a new self-test in one request, while
	 * closeTrajectory returns no body.
	 */
	@POST("v1/trajectory/close-and-start-new")
	fun closeCurrentAndGetSelfTest(): Single<SelfTestResponse>

}
