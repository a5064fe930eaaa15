/*
 * Hands the email to EhicProvider.submitEmail and returns that Completable, which reports
 * completion or failure.
 */
package nl.selvilin.domain.usecase.ehic

import io.reactivex.rxjava3.core.Completable
import nl.selvilin.domain.repository.EhicProvider

class SubmitPaymentEmailUseCase(private val ehicProvider: EhicProvider) {
    operator fun invoke(email: String): Completable = ehicProvider.submitEmail(email)
}
