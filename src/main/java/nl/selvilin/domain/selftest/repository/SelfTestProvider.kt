package nl.selvilin.domain.selftest.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import nl.selvilin.domain.selftest.selftest.model.Advice
import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.domain.selftest.selftest.model.SelfTestAnswer

/**
 * Every query returns Single<*>, so result types go unchecked at compile time; closeTrajectory and
 * removeTrajectoryFromDao only signal completion or error.
 */
interface SelfTestProvider {
    fun getSelfTest(): Single<*>
    fun selectNoProblemArea(): Single<*>
    fun selectProblemArea(problemAreaResult: SelectedProblemArea): Single<*>
    fun submitSelfTest(selfTestAnswer: SelfTestAnswer): Single<*>
    fun getAllTrajectories(): Single<*>
    fun getTrajectory(id: Long): Single<*>
    fun saveTrajectory(Advice: Advice, mirro: MirroModule): Single<*>
    fun getCurrentTrajectory(): Single<*>
    fun closeTrajectory(): Completable
    fun closeCurrentAndGetSelfTest(): Single<*>
    fun removeTrajectoryFromDao(): Completable
}
