package nl.selvilin.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.ui.base.BaseFragment
import nl.selvilin.ui.databinding.FragmentSplashBinding
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the label's logo, then routes as SplashViewModel decides: a user with a pincode logs in
 * first, anyone else goes to their current onboarding step (for a new user the first one).
 */
class SplashFragment : BaseFragment() {

    private lateinit var binding: FragmentSplashBinding

    private val viewModel: SplashViewModel by viewModel()
    private val uiConfigProvider: UiConfigProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        binding.splashLogoImage.setImageResource(uiConfigProvider.tenantLogo)

        launchScopeStarted {
            // Waits for both the minimum splash time and the user's state.
            val transition = combine(viewModel.hasPincode, viewModel.doTransition) { model, doTransition ->
                model?.takeIf { doTransition }
            }.filterNotNull().first()
            navigate(transition)
        }
    }

    private fun navigate(transition: SplashTransitionModel) {
        if (transition.hasPincode) {
            navigateSafe(SplashFragmentDirections.actionSplashFragmentToPincodeFragment(PincodeViewType.AUTHORIZING))
        } else {
            // The splash is taken off the back stack, so Back does not return to it.
            val navOptions = findNavController().currentDestination?.let(viewModel::getNavOptions)
            navigateSafe(transition.currentStep, navOptions = navOptions)
        }
    }
}
