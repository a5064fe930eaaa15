/*
 * Immutable record tying a customer to a GeneralCenter, GeneralPractice and GeneralPractitioner,
 * each of which may be null, together with a required proposition.
 */
package nl.selvilin.domain.model.profile

import nl.selvilin.domain.model.gp.GeneralCenter
import nl.selvilin.domain.model.gp.GeneralPractice
import nl.selvilin.domain.model.gp.GeneralPractitioner
import nl.selvilin.domain.model.onboarding.OriginTypeDomain

/**
 * No property has a default, so every caller must pass all seven. Nullable ones, including the
 * destination name and id, must be given as null explicitly.
 */
data class CustomerGeneralPractice(
  val generalPracticeCenter: GeneralCenter?,
  val generalPractice: GeneralPractice?,
  val generalPractitioner: GeneralPractitioner?,
  val proposition: OriginTypeDomain,
  val vacationDestination: String?,
  val ukrainianRefugeeDestinationName: String?,
  val ukrainianRefugeeDestinationId: String?
)
