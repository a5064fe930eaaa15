/*
 * Immutable holder for a person's profile details. Only name, age, gender and isInsured must be
 * passed; age and isInsured may still be null, and every other field defaults to null.
 */
package nl.selvilin.domain.model.profile

data class BasicInfo(
  val name: String,
  val age: String?,
  val gender: String,
  val isInsured: Boolean?,
  val customerGeneralPractice: CustomerGeneralPractice? = null,
  val bsn: String? = null,
  val phoneNumber: String? = null,
  val birthDate: String? = null,
  val lastName: String? = null,
  val zipcode: String? = null,
  val houseNumber: String? = null,
  val houseNumberPostfix: String? = null
)
