/*
 * Holds the whole profile form as one immutable value, where every field starts as
 * ProfileFormField.Hidden and every flag as false, so a state shows only what was set. A changed
 * form is a new instance, for example one made with the data class copy().
 */
package nl.selvilin.ui.views.profileform

/**
 * showAddressCheckbox and showInsuranceDisclaimer are plain Booleans rather than ProfileFormField,
 * so they carry no field data.
 */
data class ProfileFormState(
    val firstName: ProfileFormField = ProfileFormField.Hidden,
    val lastName: ProfileFormField = ProfileFormField.Hidden,
    val email: ProfileFormField = ProfileFormField.Hidden,
    val age: ProfileFormField = ProfileFormField.Hidden,
    val birthDate: ProfileFormField = ProfileFormField.Hidden,
    val gender: ProfileFormField = ProfileFormField.Hidden,
    val isInsured: ProfileFormField = ProfileFormField.Hidden,
    val bsn: ProfileFormField = ProfileFormField.Hidden,
    val noBsnCheckbox: ProfileFormField = ProfileFormField.Hidden,
    val phoneNumber: ProfileFormField = ProfileFormField.Hidden,
    val showAddressCheckbox: Boolean = false,
    val zipCode: ProfileFormField = ProfileFormField.Hidden,
    val houseNumber: ProfileFormField = ProfileFormField.Hidden,
    val houseNumberPostfix: ProfileFormField = ProfileFormField.Hidden,
    val privacyCheckbox: ProfileFormField = ProfileFormField.Hidden,
    val showInsuranceDisclaimer: Boolean = false,
    val insuranceFieldTitle: String = ""
) {
    companion object {
        /**
         * A single shared all-default instance; data-class equals makes any all-default state
         * equal to it.
         */
        val empty = ProfileFormState()
    }
}
