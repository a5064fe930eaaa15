/*
 * Pairs a flag for whether a privacy statement update exists with the statement's URL.
 */
package nl.selvilin.domain.model.profile

data class PrivacyStatementAvailability(
  val isUpdateAvailable: Boolean,
  val privacyUrl: String,
)
