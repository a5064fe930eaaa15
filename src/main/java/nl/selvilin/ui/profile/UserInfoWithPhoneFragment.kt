/*
 * A profile form screen that builds on a shared user-information fragment: it inflates its own
 * form binding in onCreateView, then wires listeners and validation observers in onViewCreated.
 * Pressing submit hides the keyboard and passes the current field text to the view model's
 * validateForm. The view model's three validation flows are then collected to set or clear errors
 * on the matching fields. populateForm fills the fields from a UserProfile.
 */
package nl.selvilin.ui.profile

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.launch
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentMedicooProfileFormBinding
import nl.selvilin.ui.profile.userInformation.UserInformationFragment
import nl.selvilin.ui.profile.userInformation.UserInformationViewModel
import nl.selvilin.ui.utilities.ValidationResult
import nl.selvilin.ui.utilities.valueAsGender
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserInfoWithPhoneFragment : UserInformationFragment() {

    /**
     * Assigned in onCreateView, so populateForm and the collectors must not run before the view
     * exists, or access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMedicooProfileFormBinding

    val viewModel: UserInformationViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by super is discarded; this fragment's own binding root is what gets
        // displayed.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentMedicooProfileFormBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbarView.setOnLeftButtonAction {
                navigateBack()
            }
            editPhoneField.setInputType(InputType.TYPE_CLASS_PHONE)
            submitFormButton.setOnClickListener {
                hideSoftwareKeyboardIfNeeded()
                viewModel.validateForm(
                    firstName = firstNameField.value.toString(),
                    gender = genderField.valueAsGender().gender,
                    lastName = lastNameField.value.toString(),
                    phoneNumber = editPhoneField.value.toString(),
                )
            }
            observeFormValidation()

            // Only first name and phone are pushed to the view model on every edit; last name and
            // gender reach it only through validateForm on submit.
            firstNameField.setOnTextChanged { viewModel.name = it }
            editPhoneField.setOnTextChanged { viewModel.phoneNumber = it }
        }
    }

    override fun populateForm(data: UserProfile) {
        binding.apply {
            firstNameField.setValue(data.name)
            // A null last name or phone number is shown as empty text.
            lastNameField.setValue(data.lastname ?: "")
            genderField.setValue(data.gender.mapGenderAsPresentation())
            editPhoneField.setValue(data.phoneNumber ?: "")
        }
    }

    /**
     * Each flow gets its own launch because collect suspends while the flow is active, so
     * collecting them one after another in a single coroutine would never reach the later flows.
     */
    private fun observeFormValidation() {

        launchScopeStarted {
            launch {
                viewModel.nameCorrect.collect { isValid ->
                    if (isValid) {
                        binding.firstNameField.removeError()
                    } else {
                        binding.firstNameField.setError(resources.getString(R.string.name_field_error))
                    }
                }
            }
            launch {
                viewModel.genderCorrect.collect { isValid ->
                    if (isValid) {
                        binding.genderField.removeError()
                    } else {
                        binding.genderField.setError(resources.getString(R.string.gender_error))
                    }
                }
            }
            launch {
                // An invalid phone result carries its own string resource id, so its message can
                // vary by failure, unlike the fixed name and gender messages.
                viewModel.phoneCorrect.collect { phoneValidationResult ->
                    when (phoneValidationResult) {
                        is ValidationResult.Valid ->
                            binding.editPhoneField.removeError()
                        is ValidationResult.Invalid ->
                            binding.editPhoneField.setError(resources.getString(phoneValidationResult.errorStringKey))
                    }
                }
            }
        }
    }
}
