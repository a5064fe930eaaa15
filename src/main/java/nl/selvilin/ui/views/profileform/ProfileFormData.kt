/*
 * Holds a profile's values in nullable fields, so any value may be absent. Age is a number and
 * insurance a Boolean, while the rest are text.
 */
package nl.selvilin.ui.views.profileform

import nl.selvilin.ui.onboarding.model.Gender

data class ProfileFormData(
    val firstName: String?,
    val lastName: String?,
    val birthDate: String?,
    val bsn: String?,
    val phoneNumber: String?,
    val email: String?,
    val age: Int?,
    val gender: Gender?,
    val isInsured: Boolean?,
    val zipcode: String?,
    val houseNumber: String?,
    val houseNumberPostfix: String?,
)
