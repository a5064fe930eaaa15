/*
 * Runs the trial-setup step of onboarding. It draws a step counter, sends the typed email to the
 * view model when the user submits, and reacts to two view-model flows. emailCorrect shows or
 * clears the field's error text. requestStatus drives the submit button's progress state and, on
 * Success, records an event and moves to the next onboarding step. binding is set in onCreateView,
 * which has to run before onViewCreated and the collectors touch it.
 */
package nl.selvilin.ui.onboarding.trial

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
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentTrialSetupBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrialSetupFragment : BaseLockableFragment() {

    private val onboardingNavigationHandler by inject<OnboardingNavigationUtility>()
    val viewModel by viewModel<TrialSetupViewModel>()

    lateinit var binding: FragmentTrialSetupBinding
    /**
     * The same fixed state places the step counter and picks the next navigation action, so both
     * stay tied to the trial-setup step.
     */
    val onboardingState = OnboardingState.TRIAL_SETUP

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrialSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        viewModel.trackPage(PageName.ENTER_TRIAL_MAIL)
        observeViewModel()

        with(binding) {
            stepsCounter.apply {
                createSteps(onboardingNavigationHandler.getStepsNumber())
                setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(onboardingState))
            }

            submitFormButton.setOnClickListener {
                hideSoftwareKeyboardIfNeeded()
                // The click returns nothing; the validation result comes back through emailCorrect
                // and requestStatus.
                viewModel.validateForm(emailField.value.toString())
            }
        }

    }

    private fun observeViewModel() {
        launchScopeStarted {
            // Each collector gets its own child launch because collect suspends until its flow
            // ends, so one coroutine would never reach the second collector.
            launch {
                viewModel.emailCorrect.collect { isValid ->
                    if (isValid) {
                        binding.emailField.removeError()
                    } else {
                        binding.emailField.setError(resources.getString(R.string.email_field_error))
                    }
                }
            }

            launch {
                viewModel.requestStatus.collect { status ->
                    handleSaveRequestStatus(status)
                }
            }

        }
    }

    suspend fun handleSaveRequestStatus(status: OnboardingRequestStatus) {
        // Every status except Loading puts the button back to its final-step label, so Idle, Error
        // and Success all clear a spinner left by an earlier Loading.
        if (status !is OnboardingRequestStatus.Loading) {
            binding.submitFormButton.hideProgress(getString(R.string.submit_button_last_step))
        }

        when (status) {
            OnboardingRequestStatus.Idle -> Unit

            is OnboardingRequestStatus.Error -> {
                // Error turns the button back on so the user can submit again after the toast.
                binding.submitFormButton.isEnabled = true
                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }

            OnboardingRequestStatus.Loading -> {
                // The icon is cleared so the spinner takes its place, and the button is disabled
                // so it can't be submitted twice while the request runs.
                binding.submitFormButton.icon = null
                binding.submitFormButton.showProgress {
                    progressColorRes = R.color.mi_text_color_on_primary
                    buttonTextRes = R.string.submit_button_last_step
                }
                binding.submitFormButton.isEnabled = false
            }

            OnboardingRequestStatus.Success -> {
                viewModel.trackEvent(EventKey.TrialEmailAddressEntered)
                binding.submitFormButton.isEnabled = true
                // The action id comes from the utility for this state, and the navigation options
                // are worked out from the controller's current destination at the moment of
                // Success.
                val actionResId = onboardingNavigationHandler.proceedToNextStepAsync(onboardingState)
                navigateSafe(
                    resId = actionResId,
                    navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination)
                )
            }
        }
    }
}
