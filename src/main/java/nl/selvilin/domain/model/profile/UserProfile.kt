/*
 * Immutable profile record where only name and gender are required. Every other field, including
 * email and dateOfBirth, defaults to null when omitted.
 */
package nl.selvilin.domain.model.profile

data class UserProfile(
  val name: String,
  val age: String? = null,
  val gender: String,
  val isInsured: Boolean? = null,
  val lastname: String? = null,
  val phoneNumber: String? = null,
  val bsn: String? = null,
  val zipcode: String? = null,
  val houseNumber: String? = null,
  val houseNumberPostfix: String? = null,
  val email: String? = null,
  val dateOfBirth: String? = null,
)
