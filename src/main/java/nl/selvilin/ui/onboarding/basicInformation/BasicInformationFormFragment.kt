/*
 * Drives the basic-information step of onboarding: it inflates the form, attaches the view model's
 * profile form controller, and keeps the submit button's label and enabled state in step with two
 * view-model flows. A click hides the keyboard and calls validateForm. Every status the view model
 * emits on requestStatus goes through handleSaveRequestStatus, which shows or hides a progress
 * spinner, shows an error dialog or toast, or on success asks the onboarding navigation utility
 * where to go next. The step counter comes from the same utility and uses the fixed BASIC_FORM
 * state.
 */
package nl.selvilin.ui.onboarding.basicInformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.model.exception.HTTP403Exception
import nl.selvilin.domain.model.exception.UserCOVCheckFailedException
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentBasicInformationFormBinding
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.registration.RegistrationFormFragmentDirections
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BasicInformationFormFragment : BaseLockableFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: FragmentBasicInformationFormBinding
    private val onboardingNavigationHandler by inject<OnboardingNavigationUtility>()
    val viewModel: BasicInformationViewModel by viewModel()
    /**
     * The same step value feeds both the step counter and proceedToNextStepAsync, so the
     * highlighted step and the next destination are worked out for one step.
     */
    private val onboardingState = OnboardingState.BASIC_FORM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentBasicInformationFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        // The rest of setup still runs after this navigation, so the form and its collectors are
        // set up even when the demo pager is shown.
        if (onboardingNavigationHandler.shouldShowDemo()) {
            navigateSafe(R.id.demoFragmentPager)
        }

        viewModel.trackPage(PageName.BASIC_INFO)

        // The counter is built with the total number of steps first, then marked at the position
        // that belongs to BASIC_FORM.
        binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
        binding.stepsCounter.setCurrentStep(
            onboardingNavigationHandler.getCurrentStepNumber(onboardingState))

        // Setup profile form
        binding.formLayout.setController(viewModel.profileFormController)
        viewModel.configureProfileForm()

        // Both collectors run as separate children, so the button text and the enabled state
        // update on their own.
        launchScopeStarted {
            launch {
                viewModel.nextButtonTitle.collect {
                    binding.submitFormButton.text = it
                }
            }

            launch {
                // handleSaveRequestStatus also writes isEnabled, so the last writer wins. For
                // example, an Error status sets it to true even if this flow last reported false.
                viewModel.isFormPopulatedFlow().collect {
                    binding.submitFormButton.isEnabled = it
                }
            }
        }

        // Configure and control proceed button actions
        binding.submitFormButton.setOnClickListener {
            hideSoftwareKeyboardIfNeeded()
            viewModel.validateForm()
        }
        // The keyboard is hidden once during setup, as well as on every click.
        hideSoftwareKeyboardIfNeeded()

        launchScopeStarted {
            launch {
                viewModel.requestStatus.collect {
                    handleSaveRequestStatus(it)
                }
            }
        }
    }

    fun showCOVFailedDialog() {
        val title = getString(R.string.cov_error_title)
        val desc = getString(R.string.cov_error_message, getString(R.string.app_name))
        val action = BasicInformationFormFragmentDirections.actionRegistrationFormFragmentToCancelContinueDialogFragment(title, desc, false)
        navigateSafe(action)
    }

    suspend fun handleSaveRequestStatus(status: OnboardingRequestStatus) {
        // Every status other than Loading resets the button label to submit_button_last_step and
        // ends any spinner started by Loading. Idle also goes through this reset.
        if (status !is OnboardingRequestStatus.Loading)
            binding.submitFormButton.hideProgress(getString(R.string.submit_button_last_step))

        when (status) {
            is OnboardingRequestStatus.Error -> {
                // The button is enabled again so the user can submit once more after a failure.
                binding.submitFormButton.isEnabled = true
                when (val error = status.error) {
                    is UserCOVCheckFailedException -> {
                        // When the exception's dialog model maps to a presentation model, a
                        // generic triage dialog is shown. If the mapping gives null, the fixed COV
                        // dialog is shown instead.
                        error.dialogModel.mapToPresentation()?.let { triageCustomDialog ->
                            showTriageCustomDialog(
                                model = triageCustomDialog,
                                navDestination = BasicInformationFormFragmentDirections::actionGlobalGenericDialogFragment,
                                dialogType = "GENERIC_DIALOG",
                            )
                        } ?: showCOVFailedDialog()
                    }

                    is HTTP403Exception -> {
                        // Same pattern as the COV case, but the destination comes from
                        // RegistrationFormFragmentDirections and a null mapping falls back to a
                        // generic toast.
                        error.dialogModel.mapToPresentation()?.let { triageCustomDialog ->
                            showTriageCustomDialog(
                                model = triageCustomDialog,
                                navDestination = RegistrationFormFragmentDirections::actionGlobalGenericDialogFragment,
                                dialogType = "GENERIC_DIALOG",
                            )
                        } ?: Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    }

                    else -> Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                }
            }

            OnboardingRequestStatus.Idle -> Unit
            OnboardingRequestStatus.Loading -> {
                with(binding.submitFormButton) {
                    // The icon is cleared so that the spinner and label take over the button.
                    // Nothing in this file sets the icon back after hideProgress.
                    icon = null
                    showProgress {
                        progressColorRes = R.color.mi_text_color_on_primary
                        buttonTextRes = R.string.submit_button_last_step
                    }
                }

                // The button stays disabled while loading, so further clicks cannot call
                // validateForm again until a later status enables it.
                binding.submitFormButton.isEnabled = false
            }

            OnboardingRequestStatus.Success -> {
                binding.submitFormButton.isEnabled = true
                // The next destination is computed for BASIC_FORM. The nav options are built from
                // whatever destination is current at the moment this status arrives.
                val nextAction = onboardingNavigationHandler.proceedToNextStepAsync(onboardingState)
                navigateSafe(
                    nextAction,
                    navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination),
                )
            }
        }
    }
}
