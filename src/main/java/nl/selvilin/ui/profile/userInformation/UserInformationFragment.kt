/*
 * Lets the user edit their basic profile information and reflects the view model's request states
 * in the UI. When the view is created, it gives the form layout the view model's form controller,
 * wires the toolbar back action and the submit button, and starts collecting three flows: save
 * status, profile load status and whether the form is populated. Submitting hides the keyboard and
 * asks the view model to validate the form. The save status then drives the button's progress
 * spinner, error dialogs or toasts, and navigation back on success. Every handler reads `binding`,
 * so `onCreateView` must run before any of them.
 */
package nl.selvilin.ui.profile.userInformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.model.exception.HTTP403Exception
import nl.selvilin.domain.model.exception.UserCOVCheckFailedException
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentUserInformationFormBinding
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.onboarding.gpoptionalonboarding.registration.RegistrationFormFragmentDirections
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

open class UserInformationFragment : BaseLockableFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentUserInformationFormBinding
    /**
     * Koin resolves this lazily, on first access, as a ViewModel tied to this fragment.
     */
    val viewModel by viewModel<UserInformationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentUserInformationFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        // The form's fields and their values are managed by the view model's controller, not by
        // this fragment.
        binding.formLayout.setController(viewModel.profileFormController)
        viewModel.trackPage(PageName.EDIT_BASIC_INFO)
        binding.toolbarView.setOnLeftButtonAction { navigateBack() }
        binding.submitFormButton.setOnClickListener {
            hideSoftwareKeyboardIfNeeded()
            viewModel.validateForm()
        }
        observeOperationStatus()
    }

    fun observeOperationStatus() {
        // Each collector runs in its own child coroutine, so all three flows are collected at the
        // same time; collecting them one after another would leave the later ones waiting until
        // the earlier flow completes.
        launchScopeStarted {
            launch {
                viewModel.saveRequestStatus.collect { status ->
                    handleSaveRequestStatus(status)
                }
            }
            launch {
                viewModel.getProfileRequestStatus.collect { status ->
                    handlePopulateRequestStatus(status)
                }
            }
            launch {
                // This collector and the save-status handler both set isEnabled, so whichever
                // emits last decides. For example, a populated-form emission arriving during
                // Loading would re-enable the button while it shows its spinner.
                viewModel.isFormPopulatedFlow().collect { isFormPopulated ->
                    binding.submitFormButton.isEnabled = isFormPopulated
                }
            }
        }
    }

    fun handlePopulateRequestStatus(status: ProfileRequestStatus) {
        // Only an Error gives the user feedback here; the other states leave the screen unchanged.
        when (status) {
            is ProfileRequestStatus.Error -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
            ProfileRequestStatus.Idle -> {}
            ProfileRequestStatus.Loading -> {}
            is ProfileRequestStatus.Success -> {}
        }
    }

    fun handleSaveRequestStatus(status: OnboardingRequestStatus) {
        when (status) {
            is OnboardingRequestStatus.Error -> {
                // Undoes what Loading did to the button: removes the spinner, restores the label
                // and re-enables it.
                binding.submitFormButton.hideProgress()
                binding.submitFormButton.text = getString(R.string.save_data_button)
                binding.submitFormButton.isEnabled = true
                val ex = status.error
                // A COV check failure shows the server-supplied dialog if it maps to a
                // presentation model, and the local COV dialog otherwise. A 403 shows the server
                // dialog or a generic toast. Any other error shows the generic toast.
                if (ex is UserCOVCheckFailedException) {
                    val dialogModel = ex.dialogModel.mapToPresentation()
                    if (dialogModel == null) {
                        showCOVFailedDialog()
                    } else {
                        showTriageCustomDialog(
                            dialogModel,
                            RegistrationFormFragmentDirections::actionGlobalGenericDialogFragment,
                            "GENERIC_DIALOG"
                        )
                    }
                } else if (ex is HTTP403Exception) {
                    val dialogModel = ex.dialogModel.mapToPresentation()
                    if (dialogModel == null) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        showTriageCustomDialog(
                            dialogModel,
                            RegistrationFormFragmentDirections::actionGlobalGenericDialogFragment,
                            "GENERIC_DIALOG"
                        )
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            OnboardingRequestStatus.Idle -> {
                // NO - OP
            }

            OnboardingRequestStatus.Loading -> {
                // The icon is cleared so the spinner appears next to the label without it.
                binding.submitFormButton.icon = null
                binding.submitFormButton.showProgress {
                    this.progressColorRes = R.color.mi_text_color_on_primary
                    this.buttonTextRes = R.string.save_data_button
                }
                binding.submitFormButton.isEnabled = false
            }

            OnboardingRequestStatus.Success -> {
                // Reverses the disabling done during Loading before leaving the screen.
                binding.submitFormButton.isEnabled = true
                navigateBack()
            }
        }
    }

    private fun showCOVFailedDialog() {
        val dialogTitle = getString(R.string.cov_error_title)
        val dialogDescription =
            getString(R.string.cov_error_message, getString(R.string.app_name))
        navigateSafe(
            RegistrationFormFragmentDirections.actionRegistrationFormFragmentToCancelContinueDialogFragment(
                dialogTitle,
                dialogDescription,
                false
            )
        )
    }
}
