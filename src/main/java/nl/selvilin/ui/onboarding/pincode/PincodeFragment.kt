/*
 * Drives a single pin entry view through login, creating a new code, or changing it by first
 * checking the current code and then creating a new one. Each entered pin goes to
 * PincodeViewModel. The fragment collects the mode flow and renders the title, description and
 * biometric button from the Login, Create or Change state, navigating when a SUCCESS state
 * arrives. A separate error flow shakes and clears the pin. isLeaving keeps navigation to once per
 * success, and after the last failed attempt the blocked dialog is the only way on.
 */
package nl.selvilin.ui.onboarding.pincode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.lock.LockManager
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseFragment
import nl.selvilin.ui.databinding.FragmentPincodeBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.pincode.bioAuth.BioViewType
import nl.selvilin.ui.onboarding.pincode.model.PinCodeRequestMode
import nl.selvilin.ui.onboarding.pincode.model.PincodeLoginState
import nl.selvilin.ui.onboarding.pincode.model.PincodeState
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Creates, checks or changes the pincode, as pincodeViewType says. Creating it is an onboarding
 * step; checking it is the app's lock screen, after the splash or, with isReAuth, after the app
 * was locked on another screen.
 */
class PincodeFragment : BaseFragment() {

    private lateinit var binding: FragmentPincodeBinding

    private val viewModel: PincodeViewModel by viewModel()
    private val args: PincodeFragmentArgs by navArgs()
    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()
    private val uiConfigProvider: UiConfigProvider by inject()
    /**
     * Fixed to the PINCODE step, so the counter shows this screen's place in onboarding.
     */
    private val onboardingState = OnboardingState.PINCODE

    /**
     * Set once a success has started navigation, so a repeated success state does not navigate
     * twice.
     */
    private var isLeaving = false
    /**
     * Kept so showBlockedDialog can see the dialog is already open and not stack a second one when
     * FAILED_NO_ATTEMPT_LEFT is rendered again.
     */
    private var blockedDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: a recreated fragment keeps the progress held by the view model.
        if (savedInstanceState == null) {
            viewModel.setModeFromType(args.pincodeViewType)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPincodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)

        // As a lock screen, Back leaves the app instead of skipping the check.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(args.pincodeViewType == PincodeViewType.AUTHORIZING) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        setupViews()
        observeViewModel()
        binding.pinView.focusAndShowSoftKeyboard()
    }

    private fun setupViews() {
        binding.pincodeIcon.setImageResource(uiConfigProvider.pincodeIcon)

        val isOnboarding = args.pincodeViewType == PincodeViewType.SETTING_NEW_CODE
        // The steps counter appears only while a first code is created during onboarding.
        binding.stepsCounter.isVisible = isOnboarding
        if (isOnboarding) {
            binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
            binding.stepsCounter.setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(onboardingState))
        }

        val isChanging = args.pincodeViewType == PincodeViewType.CHANGING
        binding.toolbarView.isVisible = isChanging
        // The action is set for every type, but it can only be reached when the toolbar is
        // visible, that is while changing.
        binding.toolbarView.setOnLeftButtonAction { navigateBack() }
        binding.pincodeHeading.isVisible = isChanging
        binding.pincodeHeading.setText(R.string.pin_change_title)

        binding.startBioAuth.setOnClickListener { showBioAuthDialog() }
        binding.pinView.onPinFilled = ::onPinFilled
    }

    private fun observeViewModel() {
        // The two flows are collected in separate child coroutines, so rendering and shaking do
        // not wait on each other.
        launchScopeStarted {
            launch { viewModel.mode.collect(::render) }
            // The emitted value is ignored; every emission shakes and clears the pin.
            launch { viewModel.isShowingErrorState.collect { binding.pinView.shakeAndClear() } }
        }
    }

    private fun onPinFilled(pinCode: String) {
        // The checks below read mode.value after this call, so they act on whatever state
        // onInsertPinCode has set by the time it returns.
        viewModel.onInsertPinCode(pinCode)

        // In Change mode the login part counts here, and Create or Loading give null, which
        // matches none of the failure states below.
        val loginState = when (val mode = viewModel.mode.value) {
            is PinCodeRequestMode.Login -> mode.state
            is PinCodeRequestMode.Change -> mode.loginState
            else -> null
        }
        // For example, FAILED_ONE_ATTEMPT_LEFT counts as wrong, while INSERTING_PIN_CODE, SUCCESS
        // or null do not, so no failure event is tracked for them.
        val isWrongPincode = loginState in listOf(
            PincodeLoginState.FAILED_MULTIPLE_ATTEMPTS_LEFT,
            PincodeLoginState.FAILED_ONE_ATTEMPT_LEFT,
            PincodeLoginState.FAILED_NO_ATTEMPT_LEFT
        )
        if (isWrongPincode) {
            viewModel.trackPincodeFailedEvent()
        }
        // The warning dialog is shown here on top of the description that render sets from the
        // flow.
        if (loginState == PincodeLoginState.FAILED_ONE_ATTEMPT_LEFT) {
            PincodeDialogBuilder.buildOneIncorrectAttemptLeftDialog(requireContext()).show()
        }

        // A wrong entry is cleared by the shake; any other entry is cleared for the next one.
        // Posted, as this runs inside the pin view's own text change.
        val isMismatch = when (val mode = viewModel.mode.value) {
            is PinCodeRequestMode.Create -> mode.state == PincodeState.MISMATCH
            is PinCodeRequestMode.Change -> mode.createState == PincodeState.MISMATCH
            else -> false
        }
        // For example, in Create the first entry moves the state to CONFIRMING and is cleared for
        // the second entry. On MISMATCH the pin stays for shakeAndClear.
        if (!isWrongPincode && !isMismatch) {
            binding.pinView.post { binding.pinView.clear() }
        }
    }

    private fun render(mode: PinCodeRequestMode) {
        when (mode) {
            // Loading changes nothing, so the previous content stays on screen.
            PinCodeRequestMode.Loading -> Unit
            is PinCodeRequestMode.Login -> renderLogin(mode.state, R.string.pin_enter_title)
            is PinCodeRequestMode.Create -> renderCreate(
                mode.state,
                insertTitle = R.string.pin_create_text,
                confirmTitle = R.string.pin_confirm_title
            )
            is PinCodeRequestMode.Change ->
                if (mode.loginState == PincodeLoginState.SUCCESS) {
                    // Once the current code is accepted, Change renders the create steps with
                    // change-specific titles; until then it renders as a login.
                    renderCreate(
                        mode.createState,
                        insertTitle = R.string.pin_change_enter_new_pin,
                        confirmTitle = R.string.pin_change_verify_new_pin
                    )
                } else {
                    renderLogin(mode.loginState, R.string.pin_change_enter_current_pin)
                }
        }
    }

    private fun renderLogin(state: PincodeLoginState, @StringRes title: Int) {
        val isLoginScreen = args.pincodeViewType == PincodeViewType.AUTHORIZING
        binding.pincodeTitle.setText(title)
        // renderCreate hides this button again, so it is only shown on the lock screen and only
        // when the view model reports biometrics enabled.
        binding.startBioAuth.isVisible = isLoginScreen && viewModel.isBioEnabled

        when (state) {
            PincodeLoginState.INSERTING_PIN_CODE -> {
                // Runs on every render of INSERTING_PIN_CODE, so each time the mode re-emits that
                // state the page is tracked again.
                viewModel.trackPage(if (isLoginScreen) PageName.ENTER_PICNODE else PageName.EDIT_PINCODE)
                showDescription(if (isLoginScreen) R.string.pin_login_text else null)
            }
            PincodeLoginState.FAILED_MULTIPLE_ATTEMPTS_LEFT,
            PincodeLoginState.FAILED_ONE_ATTEMPT_LEFT -> showDescription(R.string.pin_login_incorrect)
            PincodeLoginState.FAILED_NO_ATTEMPT_LEFT -> {
                showDescription(R.string.pin_login_incorrect)
                // The pin view is disabled so no further entry can be made after the last attempt.
                binding.pinView.isEnabled = false
                showBlockedDialog()
            }
            // render sends Change with a SUCCESS login to renderCreate, so this navigation only
            // runs for Login mode.
            PincodeLoginState.SUCCESS -> onLoginSucceeded()
        }
    }

    private fun renderCreate(state: PincodeState, @StringRes insertTitle: Int, @StringRes confirmTitle: Int) {
        binding.startBioAuth.isVisible = false
        when (state) {
            PincodeState.INSERTING_PIN_CODE -> {
                // Create and verify pages are tracked only during onboarding, not while the code
                // is being changed.
                if (args.pincodeViewType == PincodeViewType.SETTING_NEW_CODE) {
                    viewModel.trackPage(PageName.CREATE_PINCODE)
                }
                binding.pincodeTitle.setText(insertTitle)
                showDescription(null)
            }
            PincodeState.CONFIRMING -> {
                if (args.pincodeViewType == PincodeViewType.SETTING_NEW_CODE) {
                    viewModel.trackPage(PageName.VERIFY_PINCODE)
                }
                binding.pincodeTitle.setText(confirmTitle)
                showDescription(R.string.pin_create_enter_again)
            }
            // The next entry starts a new pair, so the first instruction is shown again.
            PincodeState.MISMATCH -> {
                binding.pincodeTitle.setText(insertTitle)
                showDescription(R.string.pin_create_not_identical)
            }
            // Reached both from Create and from the second half of Change; onPincodeSaved tells
            // them apart by view type.
            PincodeState.SUCCESS -> onPincodeSaved()
        }
    }

    private fun showDescription(@StringRes text: Int?) {
        binding.pincodeDescription.isVisible = text != null
        // With a null text the view is hidden and keeps its old text.
        text?.let(binding.pincodeDescription::setText)
    }

    /**
     * A re-authentication returns to the screen that was locked; otherwise the user goes on
     * where onboarding left off, or home.
     */
    private fun onLoginSucceeded() {
        if (isLeaving) return
        isLeaving = true
        // The lock is released before any navigation, the re-auth return included.
        LockManager.setUnlocked()
        if (args.isReAuth) {
            navigateBack()
            return
        }
        // The next onboarding destination is looked up on the io scheduler and navigated to on the
        // main thread. The navigation options depend on the current destination.
        onboardingNavigationHandler.getUserCurrentStep()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { destination ->
                    navigateSafe(
                        destination,
                        navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination)
                    )
                },
                {
                    // Clearing isLeaving lets a later SUCCESS render try again. The error goes to
                    // Sentry and the user stays on this screen.
                    isLeaving = false
                    Sentry.captureException(it)
                }
            ).collect()
    }

    /**
     * A new pincode continues onboarding with the biometrics step; a changed one returns to the
     * profile.
     */
    private fun onPincodeSaved() {
        if (isLeaving) return
        isLeaving = true
        LockManager.setUnlocked()
        // CHANGING returns to the previous screen; every other type goes to biometric setup with
        // BioViewType.SETTING.
        if (args.pincodeViewType == PincodeViewType.CHANGING) {
            navigateBack()
        } else {
            navigateSafe(PincodeFragmentDirections.actionPincodeFragmentToBioAuthFragment(BioViewType.SETTING))
        }
    }

    /**
     * After the last attempt the only way on is to reset: the data is wiped and the app starts
     * over from the splash.
     */
    private fun showBlockedDialog() {
        if (blockedDialog?.isShowing == true) return
        blockedDialog = PincodeDialogBuilder.buildLoginFailedMessageDialog(requireContext()) {
            PincodeDialogBuilder.buildLoginFailedWipeDataConfirmationDialog(requireContext()) {
                // This runs only from the second, confirmation dialog, so a single tap on the
                // first dialog cannot wipe the data.
                viewModel.wipeDatabase()
                navigateSafe(PincodeFragmentDirections.actionPincodeFragmentToSplashFragment())
            }
        }.also { it.show() }
    }

    private fun showBioAuthDialog() {
        // A new prompt is built on each tap. It is bound to this fragment and delivers its
        // callbacks on the main thread.
        val biometricPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Errors include the user cancelling through the negative button. Each error
                    // is shown as a toast, and pin entry stays available.
                    Toast.makeText(requireContext(), errString, Toast.LENGTH_SHORT).show()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Only the view model is told about the success; the fragment does not
                    // navigate here itself.
                    viewModel.bioAuthSuccess()
                }
            }
        )

        // Only strong biometrics are allowed. A negative button is required because device
        // credentials are not among the allowed authenticators.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.bio_login_dialog_title))
            .setSubtitle(getString(R.string.bio_login_dialog_subtitle))
            .setNegativeButtonText(getString(R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()

        biometricPrompt.authenticate(promptInfo)
    }
}
