package nl.selvilin.domain.usecase.appointment

import nl.selvilin.domain.repository.AppointmentProvider

class GetCaretakersUseCase(
    private val appointmentRepository: AppointmentProvider
) {
    /**
     * isIntake is passed straight through. The repository decides which caretakers are returned.
     */
    operator fun invoke(isIntake: Boolean) = appointmentRepository.getCaretakers(isIntake)
}
