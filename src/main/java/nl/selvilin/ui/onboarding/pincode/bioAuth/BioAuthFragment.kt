/*
 * Runs the biometric-unlock screen in one of three modes, chosen by the viewType navigation
 * argument: SETTING during onboarding, CHANGING from settings, and MIGRATION. onViewCreated shapes
 * the layout for the mode, installs back handling and collects the view model's isBioUpdated flow,
 * whose emissions lead to the next onboarding step, the post-migration destination or back,
 * depending on the mode. The Yes, No and switch controls go through enableBio, which reads the
 * device biometric state and then shows the system BiometricPrompt, records a selection or reports
 * that biometrics are unavailable. args, binding and the fixed PINCODE onboardingState are shared
 * by all of these paths.
 */
package nl.selvilin.ui.onboarding.pincode.bioAuth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.TAG
import com.zenrelia.innolib.utils.navigateSafe
import io.sentry.Sentry
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.utilities.extensions.visibleIf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BioAuthFragment : BaseBioAuthFragment() {

    /**
     * Assigned in onCreateView and read by every later method, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: nl.selvilin.ui.databinding.FragmentBioAuthBinding

    val viewModel: BioViewModel by viewModel()
    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()
    /**
     * The onboarding step this screen represents; it positions the step counter and is what
     * navigateToNextStep advances from, so the SETTING path always moves on from PINCODE.
     */
    private val onboardingState = OnboardingState.PINCODE
    val args: BioAuthFragmentArgs by navArgs()

    private val configProvider: UiConfigProvider by inject()

    //region LIFE-CYCLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = nl.selvilin.ui.databinding.FragmentBioAuthBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyWindowInsets(binding.root)

        // Bound to viewLifecycleOwner, so the callback goes away with the view. In MIGRATION mode
        // Back continues to where the user left off rather than returning, inside a coroutine
        // because navigateAfterMigration suspends.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (args.viewType == BioViewType.MIGRATION) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        navigateAfterMigration()
                    }
                } else {
                    findNavController().navigateUp()
                }
            }
        })

        // Description and toolbar are mutually exclusive: the toolbar appears only in CHANGING,
        // the description everywhere else.
        binding.bioAuthDescription.visibleIf(args.viewType != BioViewType.CHANGING, true)
        binding.toolbarView.visibleIf(args.viewType == BioViewType.CHANGING, true)
        binding.toolbarView.setOnLeftButtonAction {
            navigateBack()
        }

        binding.bioAuthIcon.setImageResource(configProvider.pincodeIcon)

        when (args.viewType) {
            BioViewType.SETTING -> {
                viewModel.trackPage(PageName.BIOMETRIC)
                binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
                binding.stepsCounter.setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(onboardingState))
            }

            BioViewType.CHANGING -> {
                viewModel.trackPage(PageName.EDIT_BIOMETRIC)
                binding.changeBioButton.visibility = View.VISIBLE
                binding.changeBioDivider.visibility = View.VISIBLE
                binding.yesButton.text = getString(R.string.save)
                // INVISIBLE rather than GONE keeps the No button's space in the layout while
                // making it unreachable, so in CHANGING only Save and the switch act.
                binding.noButton.visibility = View.INVISIBLE
            }

            // MIGRATION navigates straight on to the demo pager, with argument true, as soon as
            // the view is created.
            BioViewType.MIGRATION -> {
                // hide the toolbar (and its back-button) in migration view
                binding.toolbarView.visibility = View.GONE

                // start Demo pages
                navigateSafe(BioAuthFragmentDirections.actionBioAuthFragmentToDemoFragmentPager(true))
            }
        }

        launchScopeStarted {
            // The emitted value is never read: every emission causes navigation, so enabling and
            // declining biometrics both move the user on.
            viewModel.isBioUpdated.collect { isBioUpdated ->
                when (args.viewType) {
                    BioViewType.SETTING -> {
                        navigateToNextStep()
                    }

                    BioViewType.MIGRATION -> {
                        navigateAfterMigration()
                    }

                    BioViewType.CHANGING -> navigateBack()
                }
            }
        }

        setupBioAuth()

        hideSoftwareKeyboardIfNeeded()
    }
    //endregion

    //region NAVIGATION
    suspend fun navigateAfterMigration() {
        // Start from wherever the user left off.
        val userCurrentState = onboardingNavigationHandler.getUserCurrentState()
        // DONE is unexpected at this point; it is only reported to Sentry, and the code still asks
        // for the step after DONE.
        if (userCurrentState == OnboardingState.DONE) {
            Sentry.captureMessage("$TAG -- navigateAfterMigration() has been called, but onboardingNavigationHandler.getUserCurrentState() returned DONE!")
        }

        // Ask the handler where to go after the user's current state.
        val destinationAfterCurrentState: Int = onboardingNavigationHandler.proceedToNextStepAsync(userCurrentState)

        // Go there!
        navigateSafe(destinationAfterCurrentState, navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination))
    }

    suspend fun navigateToNextStep() {
        // Always proceeds from PINCODE, regardless of where the user is stored to be, unlike
        // navigateAfterMigration.
        val nextStep = onboardingNavigationHandler.proceedToNextStepAsync(onboardingState)

        navigateSafe(nextStep, navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination))
    }
    //endregion

    //region BIO

    override fun onBioSetupFinished(isSuccess: Boolean) {
        // The feedback text shows only on failure; on success the prompt opens so the user
        // confirms with a biometric before it is enabled.
        binding.bioFeedback.visibleIf(!isSuccess, true)

        if (isSuccess) showBioAuthDialog()
        else {
            binding.bioFeedback.text = getString(R.string.bio_setup_failed)
        }
    }

    fun setupBioAuth() {
        binding.yesButton.setOnClickListener {
            when (args.viewType) {
                BioViewType.SETTING, BioViewType.MIGRATION -> {
                    viewModel.trackEvent(EventKey.BiometricsAllowed)
                    enableBio()
                }
                else -> {
                    viewModel.trackEvent(EventKey.BiometricsEnabled)
                    // In CHANGING, Yes is labelled Save and commits whatever the switch has
                    // recorded through setSelectedChangeState.
                    viewModel.saveChangeState()
                }
            }
        }

        binding.noButton.setOnClickListener {
            when (args.viewType) {
                BioViewType.SETTING, BioViewType.MIGRATION -> {
                    viewModel.trackEvent(EventKey.BiometricsDenied)
                }
                BioViewType.CHANGING -> {
                    viewModel.trackEvent(EventKey.BiometricsDisabled)
                }
            }
            // Runs in every mode after the mode-specific event, so declining always reaches the
            // view model as enableBioAuth(false).
            viewModel.enableBioAuth(false)
        }

        // The initial check state is set before the listener is attached, so restoring the stored
        // value does not trigger enableBio.
        binding.changeBioButton.isChecked = viewModel.bioEnabled
        binding.changeBioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                enableBio()
            } else {
                // Unchecking only records the choice; nothing is applied until Save is pressed.
                viewModel.setSelectedChangeState(false)
            }
        }
    }

    fun enableBio() {
        // The state is read once so that the feedback visibility and the branch below agree, e.g.
        // NOT_AVAILABLE both shows the feedback and fills its text.
        val bioState = bioAuthState
        binding.bioFeedback.visibleIf(listOf(BioState.NOT_AVAILABLE).contains(bioState), true)

        when (bioState) {
            BioState.SUCCESS, BioState.MIGHT_WORK -> {
                viewModel.trackEvent(EventKey.BiometricsOSAllowed)
                when (args.viewType) {
                    // Only SETTING and MIGRATION open the prompt; CHANGING just records true, to
                    // be committed by Save.
                    BioViewType.SETTING, BioViewType.MIGRATION -> showBioAuthDialog()
                    else -> viewModel.setSelectedChangeState(true)
                }
            }

            BioState.NOT_AVAILABLE -> {
                viewModel.trackEvent(EventKey.BiometricsOSDenied)
                binding.bioFeedback.text = getString(R.string.bio_auth_not_available)
            }

            BioState.CAN_BE_ENABLED -> {
                // allow user to enable bio auth
                allowUserToEnableBioAuth()
            }
        }
    }

    /**
     * The main executor makes the callbacks run on the UI thread, where they show toasts and call
     * the view model. Only a successful authentication calls enableBioAuth(true); errors,
     * including the user cancelling, only show the error string.
     */
    private fun showBioAuthDialog() {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    Toast.makeText(requireContext(), errString, Toast.LENGTH_SHORT).show()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    viewModel.trackEvent(EventKey.UseBiometricsSuccess)
                    viewModel.enableBioAuth(true)
                }

                // Called for a biometric that was read but not recognised, so a failed attempt is
                // tracked and announced without enabling anything.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    viewModel.trackEvent(EventKey.UseBiometricsFailed)
                    Toast.makeText(requireContext(), getString(R.string.bio_auth_failed), Toast.LENGTH_SHORT).show()
                }
            }
        )

        // BIOMETRIC_STRONG without a device-credential fallback requires a negative button text,
        // which is why Cancel is set here.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.bio_login_dialog_title))
            .setSubtitle(getString(R.string.bio_login_dialog_subtitle))
            .setNegativeButtonText(getString(R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()

        biometricPrompt.authenticate(promptInfo)
    }
    //endregion
}
