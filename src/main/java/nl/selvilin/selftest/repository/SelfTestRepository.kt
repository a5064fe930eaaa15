/*
 * Connects the self-test domain contract to a remote API and to a local trajectory store. Remote
 * calls (fetching and submitting tests, choosing problem areas, closing a trajectory) go through
 * authenticated services that are built lazily, and their responses are mapped to domain models.
 * Trajectories are written and read through the DAO. Submitting a test first creates a
 * conversation and stores its id in the session. Closing a trajectory closes it on the server
 * before closing it locally.
 */
package nl.selvilin.selftest.repository

import com.google.gson.Gson

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.time.Instant

import nl.selvilin.api.JWTHandler
import nl.selvilin.api.service.ConversationService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.selftest.repository.SelfTestProvider
import nl.selvilin.domain.selftest.selftest.model.Advice
import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.NoTrajectoryFoundException
import nl.selvilin.domain.selftest.selftest.model.SelectedProblemArea
import nl.selvilin.domain.selftest.selftest.model.SelfTest
import nl.selvilin.domain.selftest.selftest.model.SelfTestAnswer
import nl.selvilin.domain.selftest.selftest.model.SelfTestResult
import nl.selvilin.domain.selftest.selftest.model.Trajectory
import nl.selvilin.selftest.mapToDomain
import nl.selvilin.selftest.api.model.mapper.mapToDomain
import nl.selvilin.selftest.api.model.mapper.mapToRemote
import nl.selvilin.selftest.api.service.SelfTestService
import nl.selvilin.selftest.db.TrajectoryDao
import nl.selvilin.selftest.db.TrajectoryLocal
import nl.selvilin.selftest.mapper.mapToDomain

class SelfTestRepository(
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionRepository: SessionProvider,
    private val trajectoryDao: TrajectoryDao
) : SelfTestProvider {

    /**
     * Each service is built on first use and gets its own Validator over the same network manager,
     * JWT handler and session provider.
     */
    private val selfTestService by lazy {
        networkManager.createServiceWithAuth(SelfTestService::class.java, Validator(networkManager, jwtManager, sessionRepository))
    }

    private val conversationService by lazy {
        networkManager.createServiceWithAuth(ConversationService::class.java, Validator(networkManager, jwtManager, sessionRepository))
    }

    override fun getSelfTest(): Single<SelfTest> =
        selfTestService
            .getSelfTest()
            .map { it.mapToDomain() }

    override fun closeCurrentAndGetSelfTest(): Single<SelfTest> =
        selfTestService
            .closeCurrentAndGetSelfTest()
            .map { it.mapToDomain() }

    override fun submitSelfTest(answer: SelfTestAnswer): Single<SelfTestResult> =
        conversationService.createConversation().concatMap { conversation ->
            sessionRepository.setConversationId(conversation.id)

            selfTestService
                .submitSelfTest(answer.mapToRemote())
                .map {
                    it.mapToDomain()
                }
        }

    override fun selectProblemArea(selectedProblemArea: SelectedProblemArea): Single<Advice> =
        selfTestService
            .selectProblemArea(selectedProblemArea.mapToRemote())
            .map { it.mapToDomain() }

    override fun selectNoProblemArea(): Single<Advice> =
        selfTestService
            .selectNoProblemArea()
            .map { it.mapToDomain() }

    override fun saveTrajectory(
        advice: Advice,
        mirroModule: MirroModule
    ): Single<Long> {
        // The outcomes are serialized to one JSON string, so they fit the single outcomes field of
        // TrajectoryLocal.
        val outComes = Gson().toJson(advice.outComes)

        // A new trajectory always starts open and is stamped with the current time in epoch
        // milliseconds. A null useMirro is stored as false. The Single emits whatever Long the DAO
        // insert produces.
        return trajectoryDao.insert(
            TrajectoryLocal(
                adviceText = advice.adviceText,
                mirroTitle = mirroModule.title,
                mirroLongDescription = mirroModule.longDescription,
                mirroShortDescription = mirroModule.shortDescription,
                mirroLink = mirroModule.link,
                outcomes = outComes,
                mirroUse = advice.useMirro == true,
                mirroBlogId = mirroModule.blogId,
                isClosed = false,
                createdDate = Instant.now().toEpochMilli()
            )
        )
    }

    override fun getTrajectory(trajectoryId: Long): Single<Trajectory> =
        trajectoryDao.getTrajectory(trajectoryId)
            .map {
                it.mapToDomain()
            }
            .onErrorResumeNext {
                Single.error(NoTrajectoryFoundException())
            }

    /**
     * The local close is subscribed only after the remote close completes. If the remote call
     * fails, the local trajectory stays open.
     */
    override fun closeTrajectory(): Completable =
        selfTestService
            .closeTrajectory()
            .andThen(
                trajectoryDao.closeTrajectory()
            )

    override fun getAllTrajectories(): Single<List<Trajectory>> =
        trajectoryDao.getAllTrajectories()
            .map { allTrajectories ->
                allTrajectories.map { it.mapToDomain() }
            }

    override fun getCurrentTrajectory(): Single<Trajectory> =
        trajectoryDao.getCurrentTrajectory()
            .map {
                it.mapToDomain()
            }
            .onErrorResumeNext {
                Single.error(NoTrajectoryFoundException())
            }

    /**
     * Closes the local trajectory only and skips the remote call that closeTrajectory makes first.
     */
    override fun removeTrajectoryFromDao(): Completable =
        this.trajectoryDao.closeTrajectory()
}
