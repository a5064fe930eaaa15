/*
 * Checks a profile form snapshot against per-field requirements, puts an error message on each
 * visible field and reports the result through one of two callbacks. validate stores the snapshot
 * and requirements in two mutable fields, then runs the per-field validators in a fixed order.
 * Each validator reads the stored state, applies its own rule and writes back a copy of its field
 * with the error set or cleared. Most validators go through the generic helper, which applies the
 * rule only when the field's requirement is visible and enabled. The public per-field validators
 * read whatever the last validate call stored, or the empty initial state. isFormPopulated never
 * touches the stored fields and checks only that required values are present, not their format.
 */
package nl.selvilin.ui.views.profileform

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.utilities.ValidationResult
import nl.selvilin.ui.utilities.extensions.isValidBSNNumber
import nl.selvilin.ui.utilities.extensions.isValidEmail
import nl.selvilin.ui.utilities.extensions.isValidHouseNumber
import nl.selvilin.ui.utilities.extensions.isValidPhoneNumber
import nl.selvilin.ui.utilities.extensions.isValidZipCode

class ProfileFormValidator(val stringProvider: StringProvider) {
    /**
     * Running copy of the form, replaced field by field as each validator records its error;
     * validate hands the final copy to its callback.
     */
    private var state: ProfileFormState = ProfileFormState.empty
    /**
     * Requirements from the latest validate call, read by every per-field validator.
     */
    private var requirements: ProfileFormRequirements = ProfileFormRequirements()

    fun validate(
        state: ProfileFormState,
        requirements: ProfileFormRequirements,
        onValid: (ProfileFormState) -> Unit,
        onInvalid: (ProfileFormState) -> Unit,
    ) {
        this.state = state
        this.requirements = requirements

        // The list is built before it is checked, so every validator runs even after one fails,
        // and all fields get their errors in a single pass.
        val form = listOf(
            validateFirstName(),
            validateLastName(),
            validateAge(),
            validateGender(),
            validateInsurance(),
            validateEmail(),
            validateBsn(),
            validatePhone(),
            validateBirthDate(),
            validateZipcode(),
            validateHouseNumber(),
            validatePrivacyCheckbox(),
        )

        // Any Invalid entry, even one, sends the form to onInvalid.
        if (form.all { it is ValidationResult.Valid }) {
            // onValid and onInvalid both receive the copy with the updated error messages.
            onValid(this.state)
        } else {
            onInvalid(this.state)
        }
    }

    // Validates a ProfileFormField with the given FieldRequirement and validate function
    // when the requirement is visible and enabled
    private fun <S, T : Any?> validate(
        field: ProfileFormField,
        requirement: ProfileFieldRequirement,
        function: (S, T?) -> ValidationResult
    ): ValidationResult {
        // A hidden requirement or a disabled field counts as Valid without reading the field's
        // value, so such fields end up with their error cleared.
        if (requirement is ProfileFieldRequirement.Visible && requirement.enabled) {
            // The casts are unchecked generics. If the lambda's declared types do not match the
            // real requirement or value, the ClassCastException appears only when the lambda uses
            // them.
            return function(
                requirement.valueRequirement as S,
                field.requireVisible().value as T?
            )
        } else {
            return ValidationResult.Valid
        }
    }

    // Updates a ProfileField with the result of a validation.
    private fun ProfileFormField.copyWithErrorFrom(result: ValidationResult): ProfileFormField {
        // A hidden field is returned unchanged, so an error can only be recorded on a visible
        // field.
        return when (this) {
            is ProfileFormField.Visible -> {
                if (result is ValidationResult.Invalid) {
                    this.copy(error = (result as ValidationResult.Invalid).error)
                } else {
                    this.copy(error = null)
                }
            }

            ProfileFormField.Hidden -> this
        }
    }

    // Validates firstName and sets an error message on the state if required
    fun validateFirstName(): ValidationResult {
        // Only a missing value can fail here: whitespace-only counts as blank, and a field that is
        // not required never fails.
        val result = validate(state.firstName, requirements.firstName)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.name_field_error))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(firstName = state.firstName.copyWithErrorFrom(result))
        return result
    }

    // Validates lastName and sets an error message on the state if required
    fun validateLastName(): ValidationResult {
        val result = validate(state.lastName, requirements.lastName)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.confirm_id_lastname_required))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(lastName = state.lastName.copyWithErrorFrom(result))
        return result
    }

    // Validates age and sets an error message on the state if required
    fun validateAge(): ValidationResult {
        // The range check runs even when the field is not required. With minValue 18 and maxValue
        // 65, both 17 and 70 give the over-limit message formatted with 18, while 65 passes
        // because the range is inclusive. A null value that is not required is Valid.
        val result = validate(state.age, requirements.age)
        { valueRequirement: ValueRequirement.NumberRequirement, value: Int? ->
            if (valueRequirement.required && value == null) {
                ValidationResult.Invalid(stringProvider.getString(R.string.age_field_error))
            } else if (value != null
                && !(valueRequirement.minValue..valueRequirement.maxValue).contains(value)
            ) {
                ValidationResult.Invalid(
                    stringProvider.getString(R.string.age_over_limit_error,
                        valueRequirement.minValue))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(age = state.age.copyWithErrorFrom(result))
        return result
    }

    // Validates gender and sets an error message on the state if required
    fun validateGender(): ValidationResult {
        val result = validate(state.gender, requirements.gender)
        { valueRequirement: ValueRequirement.GenderRequirement, value: Gender? ->
            if (valueRequirement.required && (value == null || value == Gender.OTHER)) {
                ValidationResult.Invalid(stringProvider.getString(R.string.gender_error))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(gender = state.gender.copyWithErrorFrom(result))
        return result
    }

    // Validates insurance and sets an error message on the state if required
    fun validateInsurance(): ValidationResult {
        val result = validate(state.isInsured, requirements.isInsured)
        { valueRequirement: ValueRequirement.BooleanRequirement, value: Boolean? ->
            if (valueRequirement.required && value == null) {
                // A null insuranceName is replaced, so the format argument is never null.
                ValidationResult.Invalid(stringProvider.getString(R.string.insured_error, requirements.insuranceName ?: ""))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(isInsured = state.isInsured.copyWithErrorFrom(result))
        return result
    }

    /**
     * Only called with non-blank input from validateBirthDate. Text that does not match the
     * pattern makes LocalDate.parse throw, and the exception leaves validate uncaught.
     */
    private fun calculateAge(date: String): Int {
        if (date.isEmpty()) return 0

        val dateFormatter = "dd-MM-yyyy"
        val dateOfBirth = LocalDate.parse(date, DateTimeFormatter.ofPattern(dateFormatter))
        val now = LocalDate.now()

        val period = Period.between(dateOfBirth, now)
        // Period counts only complete years: a birth date one day short of 24 years ago gives 23.
        // A future date gives a negative number.
        return period.years
    }

    // Validates email and sets an error message on the state if required
    fun validateEmail(): ValidationResult {
        // Missing and malformed addresses share one message; the value is trimmed before the
        // format check, so surrounding spaces are accepted.
        val result = validate(state.email, requirements.email)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if ((valueRequirement.required && value.isNullOrBlank())
                || (!value.isNullOrBlank() && !value.trim().isValidEmail())) {
                ValidationResult.Invalid(stringProvider.getString(R.string.text_invalid_email))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(email = state.email.copyWithErrorFrom(result))
        return result
    }

    // Validates bsn and sets an error message on the state if required
    fun validateBsn(): ValidationResult {
        // The required check comes first, so a blank required value gets the required message
        // rather than the incorrect one.
        val result = validate(state.bsn, requirements.bsn)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.confirm_id_bsn_required))
            } else if (!value.isNullOrBlank() && !value.trim().isValidBSNNumber()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.confirm_id_bsn_incorrect))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(bsn = state.bsn.copyWithErrorFrom(result))
        return result
    }

    // Validates phone and sets an error message on the state if required
    fun validatePhone(): ValidationResult {
        // Same two-step pattern as the BSN check: missing values and badly formatted trimmed
        // values get different messages.
        val result = validate(state.phoneNumber, requirements.phoneNumber)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.phone_required))
            } else if (!value.isNullOrBlank() && !value.trim().isValidPhoneNumber()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.phone_incorrect))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(phoneNumber = state.phoneNumber.copyWithErrorFrom(result))
        return result
    }

    // Validates birthDate and sets an error message on the state if required
    fun validateBirthDate(): ValidationResult {
        // A missing birth date reuses the age field's message.
        val result = validate(state.birthDate, requirements.birthDate)
        { valueRequirement: ValueRequirement.BirthDateRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.age_field_error))
            } else if (!value.isNullOrBlank()) {
                val minAge = valueRequirement.minAge
                val maxAge = valueRequirement.maxAge

                val patientAge = calculateAge(value)

                // Both bounds are inclusive. With minAge 18 and maxAge 120, an age of 17 or 121
                // fails, and the message is always formatted with minAge, even when the upper
                // bound is the one exceeded.
                if(minAge <= patientAge && patientAge <= maxAge) {
                    ValidationResult.Valid
                } else {
                    ValidationResult.Invalid(  stringProvider.getString(R.string.age_over_limit_error, valueRequirement.minAge))
                }
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(birthDate = state.birthDate.copyWithErrorFrom(result))
        return result
    }

    // Validate postcode and display error message when required
    fun validateZipcode(): ValidationResult {
        // Required first, then the trimmed format check, each with its own message.
        val result = validate(state.zipCode, requirements.zipCode)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.personal_info_postcode_required_error))
            } else if (!value.isNullOrBlank() && !value.trim().isValidZipCode()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.personal_info_postcode_format_error))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(zipCode = state.zipCode.copyWithErrorFrom(result))
        return result
    }

    // Validate housenumber and display error message when required
    fun validateHouseNumber(): ValidationResult {
        // Same structure as the postcode check, using the house-number format rule.
        val result = validate(state.houseNumber, requirements.houseNumber)
        { valueRequirement: ValueRequirement.StringRequirement, value: String? ->
            if (valueRequirement.required && value.isNullOrBlank()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.personal_info_home_number_required_error))
            } else if (!value.isNullOrBlank() && !value.trim().isValidHouseNumber()) {
                ValidationResult.Invalid(stringProvider.getString(R.string.personal_info_home_number_format_error))
            } else {
                ValidationResult.Valid
            }
        }
        state = state.copy(houseNumber = state.houseNumber.copyWithErrorFrom(result))
        return result
    }

    // Validates checkbox and sets an error message on the state if required
    fun validatePrivacyCheckbox(): ValidationResult {
        // This requirement is a plain Boolean, so it has no enabled flag and skips the generic
        // helper. The field is read only when the checkbox is required, and null or false both
        // fail.
        val result = if (requirements.privacyCheckbox
            && state.privacyCheckbox.requireVisible().value != true) {
            ValidationResult.Invalid(stringProvider.getString(R.string.privacy_error))
        } else {
            ValidationResult.Valid
        }

        state = state.copy(privacyCheckbox = state.privacyCheckbox.copyWithErrorFrom(result))
        return result
    }

    /**
     * Checks presence only, for fields with a full requirement. A hidden field, or a visible field
     * whose requirement is hidden, counts as populated. A required field also has to be enabled,
     * so a disabled required field counts as unfilled here even though validate treats it as
     * Valid.
     */
    private fun <T : Any?> ProfileFormField.isPopulatedOrNotRequired(
        requirement: ProfileFieldRequirement,
        function: (T?) -> Boolean
    ): Boolean {
        val requirements = requirement
        return when (this) {
            // a hidden field always counts as populated
            is ProfileFormField.Hidden -> true
            is ProfileFormField.Visible -> if (requirements is ProfileFieldRequirement.Visible) {
                val required = requirements.valueRequirement.required
                if (required) {
                    // Unchecked cast of the stored value to the predicate's type.
                    enabled && function(value as T)
                } else {
                    true
                }
            } else {
                true
            }
        }
    }

    /**
     * Overload for requirements that are only a Boolean flag, used by the privacy checkbox; same
     * rules, minus the requirement-visibility check.
     */
    private fun <T : Any?> ProfileFormField.isPopulatedOrNotRequired(
        required: Boolean,
        function: (T?) -> Boolean
    ): Boolean {
        return when (this) {
            // a hidden field always counts as populated
            is ProfileFormField.Hidden -> true
            is ProfileFormField.Visible -> if (required) {
                enabled && function(value as T)
            } else {
                true
            }
        }
    }

    // checks whether all the required fields are filled out
    fun isFormPopulated(state: ProfileFormState, requirements: ProfileFormRequirements): Boolean {
        // Returns false at the first required field that is not filled. Format is never checked,
        // so an email of "abc" counts as populated even though validateEmail would reject it.
        if (!state.firstName.isPopulatedOrNotRequired(requirements.firstName)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.lastName.isPopulatedOrNotRequired(requirements.lastName)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.email.isPopulatedOrNotRequired(requirements.email)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.birthDate.isPopulatedOrNotRequired(requirements.birthDate)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.bsn.isPopulatedOrNotRequired(requirements.bsn)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.phoneNumber.isPopulatedOrNotRequired(requirements.phoneNumber)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.zipCode.isPopulatedOrNotRequired(requirements.zipCode)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.houseNumber.isPopulatedOrNotRequired(requirements.houseNumber)
        { value: String? -> !value.isNullOrBlank() }) return false
        if (!state.age.isPopulatedOrNotRequired(requirements.age)
        { value: Int? -> value != null }) return false
        // OTHER counts as present here, although validateGender rejects it when gender is
        // required.
        if (!state.gender.isPopulatedOrNotRequired(requirements.gender)
        { value: Gender? -> value != null }) return false
        if (!state.isInsured.isPopulatedOrNotRequired(requirements.isInsured)
        { value: Boolean? -> value != null }) return false
        // Unlike the other Boolean field, the checkbox counts as filled only when it is true,
        // which matches validatePrivacyCheckbox.
        if (!state.privacyCheckbox.isPopulatedOrNotRequired(requirements.privacyCheckbox)
        { value: Boolean? -> value == true }) return false

        return true
    }
}
