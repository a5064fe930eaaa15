/*
 * Keeps the state of a profile form and changes it as the user edits fields. `configure` turns a
 * set of field requirements into the starting state, and each change handler copies one visible
 * field with the new value and its error cleared. `validateForm` passes the state and the
 * requirements to the validator, which either yields trimmed form data or supplies a new state.
 * The `requirements` field is shared by `configure`, the populated flow, validation and the no-BSN
 * toggle, and the toggle rewrites it at runtime.
 */
package nl.selvilin.ui.views.profileform

import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state.StateDelegate
import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state.StateProvider
import com.zenrelia.android.innolib.core.common.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.utilities.StringProvider

class ProfileFormDelegate(logger: Logger, private val validator: ProfileFormValidator, private val stringProvider: StringProvider) : ProfileFormController, StateProvider<ProfileFormState> {
    /**
     * Starts from ProfileFormState.empty; every read and write of `state` goes through this
     * delegate, and `stateFlow` emits its changes.
     */
    private val _stateDelegate = StateDelegate(ProfileFormState.empty, logger)

    /**
     * Holds default requirements until `configure` replaces them; `onNoBsnClicked` swaps the BSN
     * and address entries later.
     */
    private var requirements = ProfileFormRequirements()

    /**
     * The validator runs on each state emission, using whatever `requirements` holds at that
     * moment. Changing `requirements` alone emits nothing, and `distinctUntilChanged` lets
     * collectors see only true/false flips.
     */
    fun isFormPopulatedFlow(): Flow<Boolean> = stateFlow
        .map { validator.isFormPopulated(it, requirements) }
        .distinctUntilChanged()

    override val stateFlow get() = _stateDelegate.stateFlow
    var state: ProfileFormState
        get() = _stateDelegate.state
        /**
         * Only this class can assign the state, and each assignment is forwarded to the delegate.
         */
        private set(value) {
            _stateDelegate.state = value
        }

    /**
     * Invoked by `onNoBsnClicked` with the new checkbox value; while null, no one is told.
     */
    var onNoBsnChanged: ((Boolean) -> Unit)? = null
    /**
     * Invoked by `onInsuredChanged`, but only after the insured field was actually updated.
     */
    var onOnInsuredChanged: ((Boolean) -> Unit)? = null

    var onPrivacyStatementOpened: (() -> Unit)? = null

    /**
     * Replaces the requirements and the whole state at once, so any values entered earlier are
     * dropped in favour of each requirement's initial value.
     */
    fun configure(requirements: ProfileFormRequirements) {
        this.requirements = requirements

        val firstName = requirements.firstName.toState()
        val lastName = requirements.lastName.toState()
        val email = requirements.email.toState()
        val age = requirements.age.toState()
        val birthDate = requirements.birthDate.toState()
        val insured = requirements.isInsured.toState()
        val gender = requirements.gender.toState()
        val bsn = requirements.bsn.toState()
        val phoneNumber = requirements.phoneNumber.toState()
        val zipCode = requirements.zipCode.toState()
        val houseNumber = requirements.houseNumber.toState()
        val houseNumberPostfix = requirements.houseNumberSuffix.toState()

        // A required checkbox starts unchecked, enabled and without error; otherwise it is hidden.
        val privacyCheckbox = when (requirements.privacyCheckbox) {
            true -> ProfileFormField.Visible(value = false, enabled = true, null)
            false -> ProfileFormField.Hidden
        }

        val noBsnCheckbox = when (requirements.noBsnCheckbox) {
            true -> ProfileFormField.Visible(value = false, enabled = true, null)
            false -> ProfileFormField.Hidden
        }

        val showInsuranceDisclaimer = requirements.shouldShowInsuranceDisclaimer
        // A null insurance name is passed to the title string as an empty argument.
        val insuredMessage = stringProvider.getString(R.string.insured_title, requirements.insuranceName ?: "")

        state = ProfileFormState(
            firstName = firstName,
            lastName = lastName,
            email = email,
            age = age,
            birthDate = birthDate,
            gender = gender,
            isInsured = insured,
            bsn = bsn,
            noBsnCheckbox = noBsnCheckbox,
            phoneNumber = phoneNumber,
            zipCode = zipCode,
            houseNumber = houseNumber,
            houseNumberPostfix = houseNumberPostfix,
            privacyCheckbox = privacyCheckbox,
            showInsuranceDisclaimer = showInsuranceDisclaimer,
            insuranceFieldTitle = insuredMessage,
        )
    }

    /**
     * On success the validated state is mapped to ProfileFormData. On failure the state supplied
     * by the validator replaces the current one before `onInvalid` runs, so observers already see
     * it when the callback fires.
     */
    fun validateForm(onValid: (ProfileFormData) -> Unit, onInvalid: () -> Unit) {
        validator.validate(state, requirements,
            onValid = { onValid(it.toFormData()) },
            onInvalid = { state = it; onInvalid() }
        )
    }

    override fun onBSNInformationClicked() {
    }

    /**
     * Shared pattern of the change handlers: a hidden field makes `visibleOrNull()` null, and the
     * elvis `return` leaves the state untouched. Otherwise the value is replaced and the field's
     * error is cleared.
     */
    override fun onFirstNameChanged(value: String) {
        state = state.copy(firstName = state.firstName.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onLastNameChanged(value: String) {
        state = state.copy(lastName = state.lastName.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onBSNChanged(value: String) {
        state = state.copy(bsn = state.bsn.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onPhoneNumberChanged(value: String) {
        state = state.copy(phoneNumber = state.phoneNumber.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onEmailChanged(value: String) {
        state = state.copy(email = state.email.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onZipCodeChanged(value: String) {
        state = state.copy(zipCode = state.zipCode.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onHouseNumberChanged(value: String) {
        state = state.copy(houseNumber = state.houseNumber.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onHouseNumberPostfixChanged(value: String) {
        state = state.copy(houseNumberPostfix = state.houseNumberPostfix.visibleOrNull()?.copy(value = value, error = null) ?: return)
    }

    override fun onPrivacyCheckboxChanged(checked: Boolean) {
        state = state.copy(privacyCheckbox = state.privacyCheckbox.visibleOrNull()?.copy(value = checked, error = null) ?: return)
    }

    override fun onBirthDateChanged(date: String) {
        state = state.copy(birthDate = state.birthDate.visibleOrNull()?.copy(value = date, error = null) ?: return)
    }

    override fun onAgeChanged(value: String) {
        // Text that is not an integer, for example "4a" or "", is stored as a null age rather than
        // rejected.
        state = state.copy(age = state.age.visibleOrNull()?.copy(value = value.toIntOrNull(), error = null) ?: return)
    }

    override fun onGenderChanged(gender: Gender?) {
        state = state.copy(gender = state.gender.visibleOrNull()?.copy(value = gender, error = null) ?: return)
    }

    override fun onInsuredChanged(checked: Boolean) {
        // If the insured field is hidden, the handler returns here, so `onOnInsuredChanged` is not
        // invoked either.
        state = state.copy(isInsured = state.isInsured.visibleOrNull()?.copy(value = checked, error = null) ?: return)
        onOnInsuredChanged?.invoke(checked)
    }

    // Without a BSN the address fields are asked for instead; with a BSN they are hidden again.
    override fun onNoBsnClicked(checked: Boolean) {
        // The listener is called before any state or requirement changes.
        onNoBsnChanged?.invoke(checked)

        // Disabling the BSN input while the checkbox is ticked and clearing its error happen here.
        // The rebuild below sets the same enabled flag again from the new requirement.
        state = state.copy(
            bsn = state.bsn.requireVisible().copy(enabled = !checked, error = null),
            noBsnCheckbox = state.noBsnCheckbox.requireVisible().copy(value = checked),
        )

        // When ticked, BSN becomes optional and disabled, zip code and house number become
        // required, and the suffix is optional. When unticked, BSN is required again and the three
        // address fields are hidden.
        if (checked) {
            requirements = requirements.copy(
                bsn = ProfileFieldRequirement.Visible(
                    valueRequirement = ValueRequirement.StringRequirement("", false),
                    enabled = false,
                ),
                zipCode = ProfileFieldRequirement.Visible(
                    valueRequirement = ValueRequirement.StringRequirement("", true),
                    enabled = true,
                ),
                houseNumber = ProfileFieldRequirement.Visible(
                    valueRequirement = ValueRequirement.StringRequirement("", true),
                    enabled = true,
                ),
                houseNumberSuffix = ProfileFieldRequirement.Visible(
                    valueRequirement = ValueRequirement.StringRequirement("", false),
                    enabled = true,
                )
            )
        } else {
            requirements = requirements.copy(
                bsn = ProfileFieldRequirement.Visible(
                    valueRequirement = ValueRequirement.StringRequirement("", true),
                    enabled = true,
                ),
                zipCode = ProfileFieldRequirement.Hidden,
                houseNumber = ProfileFieldRequirement.Hidden,
                houseNumberSuffix = ProfileFieldRequirement.Hidden,
            )
        }

        // The four fields are rebuilt from the new requirements, which resets their values to the
        // empty initial value. A BSN typed before ticking is therefore cleared, and address input
        // is lost on unticking.
        state = state.copy(
            bsn = requirements.bsn.toState(),
            zipCode = requirements.zipCode.toState(),
            houseNumber = requirements.houseNumber.toState(),
            houseNumberPostfix = requirements.houseNumberSuffix.toState(),
        )
    }

    /**
     * A visible requirement becomes a field holding its initial value and enabled flag with no
     * error, and a hidden requirement stays hidden.
     */
    private fun ProfileFieldRequirement.toState() = when (this) {
        is ProfileFieldRequirement.Visible -> ProfileFormField.Visible(
            value = this.valueRequirement.initialValue,
            enabled = this.enabled,
            null,
        )
        ProfileFieldRequirement.Hidden -> ProfileFormField.Hidden
    }

    /**
     * Hidden fields map to null. Text values are trimmed, and a value that is empty after trimming
     * becomes null, so " Jan " gives "Jan" and "   " gives null. Age, gender and insured are cast
     * to their types without trimming.
     */
    private fun ProfileFormState.toFormData(): ProfileFormData {
        return ProfileFormData(
            firstName = (this.firstName.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            lastName = (this.lastName.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            birthDate = (this.birthDate.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            bsn = (this.bsn.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            phoneNumber = (this.phoneNumber.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            email = (this.email.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            age = this.age.visibleOrNull()?.value as Int?,
            gender = this.gender.visibleOrNull()?.value as Gender?,
            isInsured = this.isInsured.visibleOrNull()?.value as Boolean?,
            zipcode = (this.zipCode.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            houseNumber = (this.houseNumber.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null },
            houseNumberPostfix = (this.houseNumberPostfix.visibleOrNull()?.value as String?)?.trim()?.ifEmpty { null }
        )
    }
}
