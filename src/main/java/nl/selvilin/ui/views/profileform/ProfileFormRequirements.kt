/*
 * Lists, for each profile field, its ProfileFieldRequirement, along with boolean flags for the
 * privacy and noBsn checkboxes and the insured-related settings.
 */
package nl.selvilin.ui.views.profileform

/**
 * Every requirement defaults to ProfileFieldRequirement.Hidden, every flag to false and
 * insuranceName to null. A no-argument instance therefore marks all fields hidden. Callers set
 * only the fields they need by named arguments or copy, and the generated equals compares every
 * property.
 */
data class ProfileFormRequirements(
    val firstName: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val lastName: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val email: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val bsn: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val age: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val gender: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val birthDate: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val phoneNumber: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val zipCode: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val houseNumber: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val houseNumberSuffix: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val privacyCheckbox: Boolean = false,
    val noBsnCheckbox: Boolean = false,
    val isInsured: ProfileFieldRequirement = ProfileFieldRequirement.Hidden,
    val insuranceName: String? = null,
    val shouldShowInsuranceDisclaimer: Boolean = false
)
