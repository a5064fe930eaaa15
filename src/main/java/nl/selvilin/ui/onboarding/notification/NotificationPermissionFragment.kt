/*
 * Shows the notification permission step of onboarding and moves on to the next step whatever the
 * user decides. On Android 13 and later it asks for POST_NOTIFICATIONS. On older versions it
 * treats the permission as granted. The step counter and the next destination come from the
 * injected OnboardingNavigationUtility, keyed by OnboardingState.NOTIFICATION. The skip button,
 * the request button and the permission callback all end in navigateToNextStep.
 */
package nl.selvilin.ui.onboarding.notification

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseFragment
import nl.selvilin.ui.databinding.FragmentNotificationPermissionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.isPermissionGranted
import org.koin.android.ext.android.inject

class NotificationPermissionFragment : BaseFragment() {

    private var _binding: FragmentNotificationPermissionBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView. Reading it outside that
     * window throws a NullPointerException.
     */
    val binding: FragmentNotificationPermissionBinding get() = _binding!!
    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()
    private val onboardingState = OnboardingState.NOTIFICATION

    /**
     * The launcher is registered as a property initializer, so it exists before the fragment is
     * created, as the Activity Result API requires. The callback ignores whether the permission
     * was granted, so a denial also advances onboarding.
     */
    private val notificationPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            handlePermissionResult()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check runs in onCreate, before any view exists, so the demo can replace this screen
        // before it is drawn.
        if (onboardingNavigationHandler.shouldShowDemo()) {
            navigateSafe(R.id.demoFragmentPager)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)
        setupListeners()
        setupView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupView() {
        // When the permission is already granted, the skip button is hidden and the request button
        // reads "next", so pressing it simply proceeds.
        val buttonTitle = if (isNotificationPermissionGranted()) {
            binding.skipButton.gone()
            R.string.next
        } else {
            R.string.notifications_button_allow
        }
        binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
        binding.stepsCounter.setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(onboardingState))
        binding.requestButton.setText(buttonTitle)
    }

    private fun setupListeners() {
        binding.skipButton.setOnClickListener {
            navigateToNextStep()
        }
        binding.requestButton.setOnClickListener {
            requestPermissionIfNeeded()
        }
    }

    fun handlePermissionResult() {
        navigateToNextStep()
    }

    fun requestPermissionIfNeeded() {
        // The permission is checked again at click time because it may have changed since
        // setupView ran.
        if (isNotificationPermissionGranted()) {
            navigateToNextStep()
        } else {
            notificationPermissionResult.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun isNotificationPermissionGranted(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so below that
        // level no request is made.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }
    }

    private fun navigateToNextStep() {
        launchScopeStarted {
            // The next navigation id is fetched asynchronously. The navigation options are built
            // from the current destination at the moment of navigating.
            val stepNavigationId = onboardingNavigationHandler.proceedToNextStepAsync(onboardingState)
            navigateSafe(
                stepNavigationId,
                navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination)
            )
        }
    }
}
