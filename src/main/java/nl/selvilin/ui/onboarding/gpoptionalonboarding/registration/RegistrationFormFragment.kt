/*
 * Runs the basic-info onboarding step: a profile form whose controller comes from
 * RegistrationViewModel, a step counter, and previous and submit buttons. Two view model flows
 * drive the screen. The populate status only surfaces errors as a toast. The save status toggles
 * the submit button's progress spinner and either moves on to the destination the navigation
 * utility picks for the next step, or shows a dialog or toast chosen by the exception type.
 * Clicking submit only hides the keyboard and calls the view model; all results arrive back
 * through the save-status flow.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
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
import nl.selvilin.ui.databinding.FragmentRegistrationFormBinding
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.profile.userInformation.ProfileRequestStatus
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationFormFragment : BaseLockableFragment() {

    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()
    lateinit var binding: FragmentRegistrationFormBinding
    val viewModel by viewModel<RegistrationViewModel>()
    val args: RegistrationFormFragmentArgs by navArgs()
    /**
     * Fixed to BASIC_FORM; it is passed to the navigation utility both to place this screen in the
     * step counter and to look up the next destination on success.
     */
    private val onboardingState = OnboardingState.BASIC_FORM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentRegistrationFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        // The controller is attached before configureProfileForm runs, so the layout is already
        // bound when the view model sets up the form.
        binding.newFormLayout.setController(viewModel.profileFormController)
        viewModel.configureProfileForm()

        launchScopeStarted {
            launch {
                viewModel.getProfileRequestStatus.collect {
                    handlePopulateRequestStatus(it)
                }
            }

            launch {
                // The submit button is only enabled once the form is populated
                viewModel.isFormPopulatedFlow().collect {
                    binding.submitFormButton.isEnabled = it
                }
            }
        }

        // The demo is navigated to on top of this screen, but setup below still runs, so this form
        // is ready when the user comes back.
        if (onboardingNavigationHandler.shouldShowDemo()) {
            navigateSafe(R.id.demoFragmentPager)
        }
        viewModel.trackPage(PageName.BASIC_INFO)

        // A skipped step has no previous screen to return to, so the back button is hidden rather
        // than left to navigate nowhere.
        binding.previousButton.isVisible = !args.isSkipped
        binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
        // The step number is offset by one before display: a result of 0 marks the first dot, step
        // 1, as current.
        binding.stepsCounter.setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(onboardingState) + 1)

        binding.submitFormButton.setOnClickListener {
            hideSoftwareKeyboardIfNeeded()
            viewModel.onSubmitFormClicked()
        }

        binding.previousButton.setOnClickListener {
            navigateBack()
        }
        // Called on every view creation, so the keyboard does not stay open from the screen
        // navigated from.
        hideSoftwareKeyboardIfNeeded()

        // Save results are collected in their own started scope, separate from the populate and
        // form-filled collectors above.
        launchScopeStarted {
            launch {
                viewModel.requestStatus.collect {
                    handleSaveRequestStatus(it)
                }
            }
        }
    }

    /**
     * Handles each save state emitted after onSubmitFormClicked and keeps the button's spinner,
     * label and enabled flag in step with it.
     */
    private suspend fun handleSaveRequestStatus(status: OnboardingRequestStatus) {
        // Every state except Loading restores the plain "next" label, so Idle, Error and Success
        // all clear a spinner left by an earlier Loading.
        if (status !is OnboardingRequestStatus.Loading) {
            binding.submitFormButton.hideProgress(getString(R.string.next))
        }

        when (status) {
            OnboardingRequestStatus.Idle -> {
                // Nothing to do
            }

            OnboardingRequestStatus.Loading -> {
                // The icon is cleared first so only the spinner and the last-step label show.
                // Disabling the button blocks repeat submits while the request is in flight.
                binding.submitFormButton.icon = null
                binding.submitFormButton.showProgress {
                    progressColorRes = R.color.mi_disabled_tertiary_action
                    buttonTextRes = R.string.submit_button_last_step
                }
                binding.submitFormButton.isEnabled = false
            }

            is OnboardingRequestStatus.Error -> {
                // Re-enabled so the user can retry after dismissing the dialog or toast.
                binding.submitFormButton.isEnabled = true
                when (status.error) {
                    is UserCOVCheckFailedException -> {
                        val dialogModel =
                            status.error.dialogModel.mapToPresentation()
                        // With no server-supplied dialog content, the fixed COV dialog is used.
                        // Otherwise the mapped model is shown as a generic dialog.
                        if (dialogModel == null) {
                            showCOVFailedDialog()
                        } else {
                            showTriageCustomDialog(
                                model = dialogModel,
                                dialogType = "GENERIC_DIALOG",
                                navDestination = { navigationEntry ->
                                    RegistrationFormFragmentDirections.actionGlobalGenericDialogFragment(
                                        navigationEntry
                                    )
                                }
                            )
                        }
                    }

                    is HTTP403Exception -> {
                        val dialogModel =
                            status.error.dialogModel.mapToPresentation()
                        // A 403 with no dialog content falls back to the same generic toast as any
                        // other error.
                        if (dialogModel == null) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            showTriageCustomDialog(
                                model = dialogModel,
                                dialogType = "GENERIC_DIALOG",
                                navDestination = { navigationEntry ->
                                    RegistrationFormFragmentDirections.actionGlobalGenericDialogFragment(
                                        navigationEntry
                                    )
                                }
                            )
                        }
                    }

                    else -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            OnboardingRequestStatus.Success -> {
                // Re-enabled before leaving, so the button works again if the user comes back to
                // this screen.
                binding.submitFormButton.isEnabled = true

                // The next destination is resolved from BASIC_FORM inside this suspend handler.
                // The nav options are derived from the destination currently shown.
                navigateSafe(
                    resId = onboardingNavigationHandler.proceedToNextStepAsync(onboardingState),
                    navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination)
                )
            }
        }
    }

    /**
     * Opens the cancel/continue dialog with the COV error title and a message formatted with the
     * app name.
     */
    private fun showCOVFailedDialog() {
        // Continue is not offered, so cancel is the only way out of the dialog.
        val navigationDirection = RegistrationFormFragmentDirections
            .actionRegistrationFormFragmentToCancelContinueDialogFragment(
                title = getString(R.string.cov_error_title),
                message = getString(R.string.cov_error_message, getString(R.string.app_name)),
                canContinue = false
            )

        navigateSafe(navigationDirection)
    }

    /**
     * Only a failed profile load gives feedback, a short toast. Loading shows no indicator, and
     * Success needs no action here.
     */
    fun handlePopulateRequestStatus(status: ProfileRequestStatus) {
        when (status) {
            ProfileRequestStatus.Idle -> {
                //Nothing to do
            }
            ProfileRequestStatus.Loading -> {
                //Nothing to do
            }
            is ProfileRequestStatus.Error -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is ProfileRequestStatus.Success -> {
                //Nothing to do
            }
        }
    }
}
