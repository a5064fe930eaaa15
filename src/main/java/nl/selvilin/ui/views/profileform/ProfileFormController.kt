/*
 * Declares the callbacks a profile form sends to its controller, which also exposes a
 * ProfileFormState through StateProvider. Text inputs arrive as raw strings, even age, birth date
 * and numbers, while toggles arrive as Booleans.
 */
package nl.selvilin.ui.views.profileform

import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state.StateProvider
import nl.selvilin.ui.onboarding.model.Gender

interface ProfileFormController: StateProvider<ProfileFormState> {
    
    /**
     * Takes a nullable gender, so a call may carry no gender at all.
     */
    fun onGenderChanged(gender: Gender?)
    fun onFirstNameChanged(firstName: String)
    fun onLastNameChanged(lastName: String)
    fun onBirthDateChanged(birthDate: String)
    fun onPhoneNumberChanged(phoneNumber: String)
    fun onEmailChanged(email: String)
    /**
     * Age comes in as text while ProfileFormData keeps it as Int?, so the implementer must convert
     * it and handle non-numeric text.
     */
    fun onAgeChanged(age: String)
    fun onZipCodeChanged(zipcode: String)
    fun onHouseNumberChanged(houseNumber: String)
    fun onHouseNumberPostfixChanged(houseNumberPostfix: String)
    fun onInsuredChanged(insured: Boolean)
    fun onBSNChanged(bsn: String)
    fun onNoBsnClicked(checked: Boolean)
    /**
     * Takes no value; it only reports a tap.
     */
    fun onBSNInformationClicked()
    fun onPrivacyCheckboxChanged(checked: Boolean)
    
}
