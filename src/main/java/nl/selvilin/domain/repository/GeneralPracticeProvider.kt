/*
 * Loads general practices, the practitioners of one practice, vacation and Ukrainian destinations,
 * and centers. Each result arrives as a Single list.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.gp.GeneralCenter
import nl.selvilin.domain.model.gp.GeneralPractice
import nl.selvilin.domain.model.gp.GeneralPractitioner
import nl.selvilin.domain.model.gp.VacationDestination

interface GeneralPracticeProvider {
    /**
     * Contracted and all practices come from separate calls with the same result type.
     */
    fun getContractedPractices(): Single<List<GeneralPractice>>
    fun getAllPractices(): Single<List<GeneralPractice>>
    fun getGeneralPractitioners(practiceId: String): Single<List<GeneralPractitioner>>
    fun getVacationDestination(): Single<List<VacationDestination>>
    fun getUkrainianDestination(): Single<List<VacationDestination>>
    fun getCenters(): Single<List<GeneralCenter>>
}
