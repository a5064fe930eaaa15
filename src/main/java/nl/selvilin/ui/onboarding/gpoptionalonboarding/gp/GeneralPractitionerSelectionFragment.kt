/*
 * Lets the user pick a general practitioner within an already chosen practice during onboarding,
 * then forwards to the registration form. onCreate copies the practice from the navigation
 * arguments into the shared view model, and onViewCreated branches on it: with a practice it loads
 * that practice's practitioners and watches for a dialog result; without one it jumps straight to
 * registration. Practitioners arrive through the view model's status flow into the adapter, and
 * typed search text filters them. Choosing a practitioner advances at once, while "not found"
 * opens a continue/close dialog whose answer comes back under the "continue" key of this
 * destination's saved state.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentGeneralPractitionerSelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.BaseGPOnbardingFragment
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo
import nl.selvilin.ui.utilities.extensions.usePushPopAnimation
import nl.selvilin.ui.utilities.extensions.visibleIf
import org.koin.android.ext.android.inject

class GeneralPractitionerSelectionFragment : BaseGPOnbardingFragment() {

    /**
     * Assigned in onCreateView; the adapter callbacks below touch it, so they may only fire while
     * a view exists.
     */
    lateinit var binding: FragmentGeneralPractitionerSelectionBinding
    private val onboardingNavigationHandler by inject<OnboardingNavigationUtility>()

    val args: GeneralPractitionerSelectionFragmentArgs by navArgs()
    /**
     * Built once per fragment instance, so it outlives view recreation. The boolean from
     * selectedListener enables Next and, when true, advances immediately. notFoundListener logs
     * analytics and opens the cancel/continue dialog with a title, a message containing the app
     * name, and true. trackSearchListener forwards each search item to analytics.
     */
    private val generalPractitionerAdapter =
        GeneralPracticeSelectionAdapter(selectedListener = {
            binding.footer.nextButton.isEnabled = it
            if (it) navigateToNextStep()
        }, notFoundListener = {
            viewModel.trackEvent(EventKey.PractitionerNotFound)
            val title = getString(R.string.practitioner_not_found_title)
            val message =
                getString(R.string.practitioner_not_found_message, getString(R.string.app_name))
            navigateSafe(
                GeneralPractitionerSelectionFragmentDirections.actionGeneralPractitionerSelectionFragmentToCancelContinueDialogFragment(
                    title, message, true
                )
            )
        }, notFoundTextResource = R.string.practitioner_not_found_button, trackSearchListener = { it: TrackSearchItem ->
            viewModel.trackSearchEvent(it, AnalyticsEvent(EventKey.SearchPractitioner))
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the practice is stored before the null check
        // there decides the branch.
        viewModel.setSelectedPractice(args.selectedPractice)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentGeneralPractitionerSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        viewModel.trackPage(PageName.GP_PRACTITIONER)
        // The current step is one past the number returned for EXTRA_USER_INFORMATION; a return of
        // 2 displays step 3 of the total.
        binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
        binding.stepsCounter.setCurrentStep(
            onboardingNavigationHandler.getCurrentStepNumber(OnboardingState.EXTRA_USER_INFORMATION) + 1
        )

        binding.recyclerview.adapter = generalPractitionerAdapter
        // The adapter survives view recreation, so its old list is cleared until the status flow
        // delivers items again.
        generalPractitionerAdapter.clearItems()
        // The dialog-result observer is only needed here, because only this branch can show the
        // practitioner list and its "not found" button.
        if (viewModel.getSelectedPractice() != null) {
            viewModel.getPracticeGeneralPractitioners()
            observeDialogResult()
        } else {
            // go to registration form immediately
            val options = navOptions {
                // popUpTo with inclusive removes this fragment from the back stack, so Back from
                // the registration form skips it. The later navigateToRegistration passes no such
                // options and keeps this fragment.
                usePushPopAnimation()
                popUpTo(R.id.generalPractitionerSelectionFragment) {
                    inclusive = true
                }
            }

            // go to registration form
            navigateSafe(
                GeneralPractitionerSelectionFragmentDirections
                    .actionGeneralPractitionerSelectionFragmentToRegistrationFormFragment(
                        ExtraOnboardingInfo(viewModel.getCustomerGeneralPracticeIds(), viewModel.getSelectedOrigin()!!)
                    ), options
            )
        }

        // Restores the Next state from any selection the adapter still holds.
        binding.footer.nextButton.isEnabled = generalPractitionerAdapter.getSelection() != null
        binding.footer.nextButton.setOnClickListener {
            navigateToNextStep()
        }
        binding.footer.previousButton.setOnClickListener {
            navigateBack()
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Each change filters on the whole current text, not just the changed range.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                generalPractitionerAdapter.filterItems(s.toString())

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Listen to the focus on the search bar
        binding.searchEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                binding.stepsCounter.visibility = if (!hasFocus) View.VISIBLE else View.GONE
                // While the search field has focus, the step counter, title and description are
                // hidden and the toolbar is shown instead.
                binding.selectGeneralPractitionerTitle.visibility =
                    if (!hasFocus) View.VISIBLE else View.GONE
                binding.selectGeneralPractitionerDescription.visibility =
                    if (!hasFocus) View.VISIBLE else View.GONE
                binding.toolbarView.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }

        // Clearing focus runs the focus listener above, which restores the hidden header views.
        binding.toolbarView.setOnRightButtonAction {
            binding.searchEditText.clearFocus()
            hideSoftwareKeyboardIfNeeded()
        }
        observeViewModel()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached to stop the RecyclerView from holding
        // the old view.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    private fun navigateToNextStep() {
        // Does nothing when no practitioner is selected.
        generalPractitionerAdapter.getSelection()?.let {
            viewModel.setSelectedPractitioner(it)
            navigateToRegistration()
        }
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                viewModel.getGeneralPractitionersStatus.collect {
                    // The progress bar shows only while Loading; the other states hide it.
                    binding.progressBar2.visibleIf(it is GetGeneralPractitionerSelectionRequestStatus.Loading)
                    when (it) {
                        is GetGeneralPractitionerSelectionRequestStatus.Success -> {
                            // Success replaces the adapter's items with the loaded practitioners.
                            generalPractitionerAdapter.setItems(it.generalPracticeList)
                        }

                        is GetGeneralPractitionerSelectionRequestStatus.Error -> {
                            Toast.makeText(
                                requireContext(), it.error.localizedMessage, Toast.LENGTH_SHORT
                            ).show()
                        }

                        GetGeneralPractitionerSelectionRequestStatus.Idle,
                        GetGeneralPractitionerSelectionRequestStatus.Loading -> {
                        }
                    }
                }
            }
        }
    }

    private fun observeDialogResult() {
        // This is the entry the dialog writes its "continue" result into.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.generalPractitionerSelectionFragment)

        // The check runs on ON_RESUME, which this entry reaches again once the dialog closes. true
        // logs the continue event and skips the step, false logs the close event.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && navBackStackEntry.savedStateHandle.contains("continue")) {
                val shouldContinue = navBackStackEntry.savedStateHandle.get<Boolean>("continue")
                if (shouldContinue != null) {
                    if (shouldContinue) {
                        viewModel.trackEvent(EventKey.PractitionerNotFoundContinue)
                        skipPractitionerStep()
                    } else viewModel.trackEvent(EventKey.PractitionerNotFoundClose)
                    // The key is removed after handling so later resumes don't replay the same
                    // answer. A null value is left in place and ignored.
                    navBackStackEntry.savedStateHandle.remove<Boolean>("continue")
                }
            }
        }

        navBackStackEntry.lifecycle.addObserver(observer)

        // Removes the observer when this view is destroyed, so a recreated view, which calls this
        // method again, doesn't leave duplicate observers on the same back-stack entry.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(observer)
            }
        })
    }

    fun skipPractitionerStep() {
        // A null practitioner lets registration continue with no practitioner chosen.
        viewModel.setSelectedPractitioner(null)
        navigateToRegistration()
    }

    /**
     * Passes the customer's practice ids and the selected origin to the registration form.
     */
    fun navigateToRegistration() {
        // Go to registration form
        navigateSafe(
            GeneralPractitionerSelectionFragmentDirections.actionGeneralPractitionerSelectionFragmentToRegistrationFormFragment(
                ExtraOnboardingInfo(viewModel.getCustomerGeneralPracticeIds(), viewModel.getSelectedOrigin()!!)
            )
        )
    }
}
