/*
 * Lets the user pick a general practice during onboarding and then moves on to the practitioner
 * step. Navigation arguments seed the shared viewModel in onCreate. onViewCreated then wires the
 * list adapter, the search field, the footer buttons and two observers. The viewModel's practice
 * status stream fills the adapter. A "continue" flag in this screen's back-stack saved state, read
 * when the screen resumes after the "not found" dialog, decides whether to go on without a
 * practice. Choosing a list item enables the next button and also navigates at once.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentGeneralPracticeSelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.BaseGPOnbardingFragment
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType
import nl.selvilin.ui.utilities.extensions.visibleIf
import org.koin.android.ext.android.inject

class GeneralPracticeSelectionFragment : BaseGPOnbardingFragment() {
    val args: GeneralPracticeSelectionFragmentArgs by navArgs()
    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()
    private lateinit var binding: FragmentGeneralPracticeSelectionBinding


    /**
     * The adapter is built with the fragment, before binding exists. Its callbacks touch binding
     * and getString, so they must only fire while the view created in onCreateView is alive.
     */
    private val generalPracticeAdapter = GeneralPracticeSelectionAdapter(
        { enabled ->
            binding.footer.nextButton.isEnabled = enabled
            // Selecting an item both enables the button and advances immediately. The next
            // button's click listener repeats the same navigation for a selection that was
            // restored.
            if (enabled) navigateToNextStep()
        },
        {
            val message: String
            val title: String

            // GP_CENTER origins get a center-specific title, and their message has the app name
            // formatted into it. Every other origin, including null, gets the generic texts.
            if (viewModel.getSelectedOrigin() == OriginType.GP_CENTER) {
                title = getString(R.string.practice_in_center_not_found_title)
                message = getString(R.string.practice_in_center_not_found_message, getString(R.string.app_name))
            } else {
                title = getString(R.string.practice_not_found_title)
                message = getString(R.string.practice_not_found_message)
            }
            viewModel.trackEvent(EventKey.PracticeNotFound)
            // The dialog's answer comes back through the "continue" saved-state key handled in
            // observeDialogResult.
            navigateSafe(
                GeneralPracticeSelectionFragmentDirections.actionGeneralPracticeSelectionFragmentToCancelContinueDialogFragment(
                    title, message, args.isSelectionOptional
                )
            )
        },
        R.string.practice_not_found_button,
        { item: TrackSearchItem ->
            viewModel.trackSearchEvent(item, AnalyticsEvent(EventKey.SearchPractice))
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are nullable. Only non-null values overwrite viewModel state, so missing
        // arguments keep whatever the viewModel already holds.
        args.selectedCenter?.let { viewModel.setSelectedCenter(it) }
        args.originType?.let { viewModel.setSelectedOrigin(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        viewModel.trackPage(PageName.GP_PRACTICE)

        binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
        // The step counter is one more than the step number returned for EXTRA_USER_INFORMATION.
        // For example, a returned 2 is shown as step 3.
        binding.stepsCounter.setCurrentStep(
            onboardingNavigationHandler.getCurrentStepNumber(OnboardingState.EXTRA_USER_INFORMATION) + 1
        )

        binding.recyclerview.adapter = generalPracticeAdapter
        viewModel.getGeneralPractices()

        // The adapter outlives the view. Any selection kept from an earlier view decides whether
        // next starts enabled.
        binding.footer.nextButton.isEnabled = generalPracticeAdapter.getSelection() != null
        binding.footer.nextButton.setOnClickListener {
            navigateToNextStep()
        }
        binding.footer.previousButton.visibility = if (args.isPreviousButtonVisible.not()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.footer.previousButton.setOnClickListener {
            navigateBack()
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke re-filters the adapter with the full current text, not just the
                // changed range.
                generalPracticeAdapter.filterItems(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // While searching, hide the header views and show the toolbar instead
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            binding.stepsCounter.isGone = hasFocus
            binding.selectGeneralPracticeTitle.isGone = hasFocus
            binding.selectGeneralPracticeDescription.isGone = hasFocus
            binding.toolbarView.isVisible = hasFocus
        }
        binding.toolbarView.setOnRightButtonAction {
            binding.searchEditText.clearFocus()
            hideSoftwareKeyboardIfNeeded()
        }

        observeViewModel()
        observeDialogResult()
    }

    override fun onDestroyView() {
        // The fragment-held adapter is detached so it does not keep a reference to the destroyed
        // RecyclerView.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentGeneralPracticeSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun navigateToNextStep() {
        generalPracticeAdapter.getSelection()?.let {
            navigateSafe(
                GeneralPracticeSelectionFragmentDirections.actionGeneralPracticeSelectionFragmentToGeneralPractitionerSelectionFragment(
                    it
                )
            )
        }
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                viewModel.getPracticesStatus.collect { status ->
                    binding.progressBar2.visibleIf(status is GetGeneralPractitionerSelectionRequestStatus.Loading)
                    when (status) {
                        is GetGeneralPractitionerSelectionRequestStatus.Error -> {
                            // Errors only show a short toast. The adapter keeps whatever items it
                            // already had.
                            Toast.makeText(requireContext(), status.error.localizedMessage, Toast.LENGTH_SHORT).show()
                        }

                        GetGeneralPractitionerSelectionRequestStatus.Idle -> {}
                        is GetGeneralPractitionerSelectionRequestStatus.Success -> {
                            // Each Success replaces the adapter's items with the new list.
                            generalPracticeAdapter.setItems(status.generalPracticeList)
                        }

                        GetGeneralPractitionerSelectionRequestStatus.Loading -> {}
                    }
                }
            }
        }
    }

    private fun observeDialogResult() {
        // This looks up this fragment's own back-stack entry. The lookup throws if the destination
        // is not on the back stack.
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.generalPracticeSelectionFragment)

        // Reacts to the result of the "practice not found" dialog once this screen is resumed
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && navBackStackEntry.savedStateHandle.contains("continue")) {
                // The check runs on ON_RESUME, which the entry reaches again once the dialog on
                // top of it is dismissed.
                val shouldContinue = navBackStackEntry.savedStateHandle.get<Boolean>("continue")
                when (shouldContinue) {
                    true -> {
                        viewModel.trackEvent(EventKey.PracticeNotFoundContinue)
                        // Continuing clears any chosen practice and opens the practitioner step
                        // with no practice argument.
                        viewModel.setSelectedPractice(null)
                        navigateSafe(
                            GeneralPracticeSelectionFragmentDirections.actionGeneralPracticeSelectionFragmentToGeneralPractitionerSelectionFragment()
                        )
                    }

                    false -> {
                        // A "close" answer is only tracked when selection is optional. Otherwise
                        // nothing happens and the user stays on this screen.
                        if (args.isSelectionOptional) viewModel.trackEvent(EventKey.PracticeNotFoundClose)
                    }

                    else -> {
                    }
                }
                if (shouldContinue != null) {
                    // The key is removed after handling so later resumes do not replay the same
                    // answer.
                    navBackStackEntry.savedStateHandle.remove<Boolean>("continue")
                }
            }
        }
        // The observer is attached to the back-stack entry, whose lifecycle outlives this view.
        navBackStackEntry.lifecycle.addObserver(observer)
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer is removed when the view is destroyed, so a recreated view,
                    // which calls observeDialogResult again, does not stack duplicate observers.
                    navBackStackEntry.lifecycle.removeObserver(observer)
                }
            }
        )
    }
}
