/*
 * Groups the self-test and trajectory operations behind RxJava types. A SelfTest is fetched, a
 * problem area (or none) is selected to get Advice, and answers are submitted for a
 * SelfTestResult. Advice and a MirroModule can be saved as a Trajectory, giving the Long id that
 * getTrajectory accepts. Each Single emits one value or an error.
 */
package nl.selvilin.domain.selftest.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import nl.selvilin.domain.selftest.selftest.model.Advice
import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.domain.selftest.selftest.model.SelfTest
import nl.selvilin.domain.selftest.selftest.model.SelfTestAnswer
import nl.selvilin.domain.selftest.selftest.model.SelfTestResult
import nl.selvilin.domain.selftest.selftest.model.Trajectory

/**
 * closeTrajectory and removeTrajectoryFromDao only signal completion or error.
 */
interface SelfTestProvider {
    fun getSelfTest(): Single<SelfTest>
    fun selectNoProblemArea(): Single<Advice>
    fun selectProblemArea(problemAreaResult: SelectedProblemArea): Single<Advice>
    fun submitSelfTest(selfTestAnswer: SelfTestAnswer): Single<SelfTestResult>
    fun getAllTrajectories(): Single<List<Trajectory>>
    fun getTrajectory(id: Long): Single<Trajectory>
    fun saveTrajectory(advice: Advice, mirro: MirroModule): Single<Long>
    fun getCurrentTrajectory(): Single<Trajectory>
    fun closeTrajectory(): Completable
    fun closeCurrentAndGetSelfTest(): Single<SelfTest>
    fun removeTrajectoryFromDao(): Completable
}
