package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Single

interface GeneralPracticeProvider {
    /**
     * Untyped Single<*> results must be cast; only getAllPractices and getCenters emit typed
     * lists.
     */
    fun getContractedPractices(): Single<*>
    fun getAllPractices(): Single<List<String>>
    fun getGeneralPractitioners(postalCode: String): Single<*>
    fun getVacationDestination(): Single<*>
    fun getUkrainianDestination(): Single<*>
    fun getCenters(): Single<List<String>>
}
