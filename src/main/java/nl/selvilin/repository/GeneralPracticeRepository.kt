/*
 * Fetches general-practice data from a remote service as RxJava Singles and turns each returned
 * item into a domain model. One authenticated service instance backs every query, built with a
 * Validator that combines the network manager, JWT handler and session provider. Each query sends
 * the configured label code, and results are mapped element by element, so an empty list stays
 * empty.
 */
package nl.selvilin.repository

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.service.GeneralPracticeService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.domain.model.gp.GeneralCenter
import nl.selvilin.domain.model.gp.GeneralPractice
import nl.selvilin.domain.model.gp.GeneralPractitioner
import nl.selvilin.domain.model.gp.VacationDestination
import nl.selvilin.domain.repository.GeneralPracticeProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.mapper.mapToDomain

internal class GeneralPracticeRepository(private val networkManager: NetworkManager,
                                         private val jwtManager: JWTHandler,
                                         private val sessionRepository: SessionProvider,
                                         private val dataConfigProvider: DataConfigProvider)
    : GeneralPracticeProvider {

    /**
     * Built lazily on first access, so constructing the repository does no network setup, and
     * later calls reuse the same instance.
     */
    val generalPracticeService: GeneralPracticeService by lazy {
        networkManager.createServiceWithAuth(GeneralPracticeService::class.java, Validator(networkManager, jwtManager, sessionRepository))
    }

    /**
     * If the request fails, the error passes through the Single and the mapping step never runs.
     */
    override fun getContractedPractices(): Single<List<GeneralPractice>> = generalPracticeService.getContractedGeneralPractices(dataConfigProvider.labelCode).map { it.map { practice -> practice.mapToDomain() } }

    override fun getAllPractices(): Single<List<GeneralPractice>> = generalPracticeService.getAllGeneralPractices(dataConfigProvider.labelCode).map { it.map { practice -> practice.mapToDomain() } }

    override fun getCenters(): Single<List<GeneralCenter>> = generalPracticeService.getGeneralCenters(dataConfigProvider.labelCode).map { it.map { center -> center.mapToDomain() } }

    /**
     * The practiceId is passed through unchanged, ahead of the label code.
     */
    override fun getGeneralPractitioners(practiceId: String): Single<List<GeneralPractitioner>> = generalPracticeService.getGeneralPractitioners(practiceId, dataConfigProvider.labelCode).map { it.map { practitioner -> practitioner.mapToDomain() } }

    /**
     * Destinations are built directly from id and name rather than through mapToDomain.
     */
    override fun getVacationDestination(): Single<List<VacationDestination>> = generalPracticeService.getVacationDestination(dataConfigProvider.labelCode).map { it.map { destination -> VacationDestination(destination.id, destination.name) } }

    override fun getUkrainianDestination(): Single<List<VacationDestination>> = generalPracticeService.getUkrainianDestination(dataConfigProvider.labelCode).map { it.map { destination -> VacationDestination(destination.id, destination.name) } }
}
