/*
 * Shows a searchable list of destinations for the onboarding flow and passes the chosen one,
 * together with data from the shared view model, to the registration form. On view creation the
 * fragment asks the view model for destinations, and observeViewModel fills the adapter when the
 * status flow reports Success. Typing in the search field filters the adapter, and picking an item
 * moves on at once. The binding exists only between onCreateView and onDestroyView, but the
 * adapter lives as long as the fragment.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.ukrainian

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentUkrainianDestinationSelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GeneralPracticeSelectionAdapter
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GeneralPracticeViewModel
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GetGeneralPractitionerSelectionRequestStatus
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UkrainianDestinationSelectionFragment : BaseLockableFragment() {

    private var _binding: FragmentUkrainianDestinationSelectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding
        get() = _binding!!

    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()

    /**
     * navigateToNextStep reads the selected origin from this view model with !!, so an origin must
     * already be set on it or navigation throws.
     */
    private val viewModel: GeneralPracticeViewModel by sharedViewModel()

    /**
     * Built when the fragment is constructed, so its items and selection survive view recreation;
     * the listeners therefore must not assume a live binding.
     */
    private val destinationAdapter = GeneralPracticeSelectionAdapter(
        selectedListener = { enabled ->
            // The view may already be destroyed when the adapter reports a selection
            _binding?.let {
                it.footer.nextButton.isEnabled = enabled

                // A selection both enables the next button and navigates right away, so the button
                // matters mostly when an old selection is still held after returning to this
                // screen.
                if (enabled) {
                    navigateToNextStep()
                }
            }
        },
        notFoundListener = ::onCantFindDestinationClicked,
        notFoundTextResource = R.string.gp_preposition_refugee_location_footer,
        trackSearchListener = {
            viewModel.trackSearchEvent(
                trackSearchItem = it,
                analyticsEvent = AnalyticsEvent(EventKey.SearchUkrainianDestination),
            )
        },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentUkrainianDestinationSelectionBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        viewModel.trackPage(PageName.GP_UKRAINIAN_ONBOARDING)

        binding.stepsCounter.apply {
            createSteps(onboardingNavigationHandler.getStepsNumber())
            // The step number returned for EXTRA_USER_INFORMATION is shifted by one before
            // display, so a value of 2 shows as step 3.
            setCurrentStep(
                onboardingNavigationHandler.getCurrentStepNumber(OnboardingState.EXTRA_USER_INFORMATION) + 1)
        }

        binding.recyclerview.adapter = destinationAdapter

        // Starts enabled only if the surviving adapter still holds a selection from an earlier
        // view.
        binding.footer.nextButton.isEnabled = destinationAdapter.getSelection() != null

        // Called on every view creation, and the result arrives only through the flow collected in
        // observeViewModel.
        viewModel.getUkrainianRefugeeDestinations()

        binding.footer.nextButton.setOnClickListener {
            navigateToNextStep()
        }

        binding.footer.previousButton.setOnClickListener {
            navigateBack()
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Passes the whole current text on every change, so the filter is always
                // recomputed from the full query.
                destinationAdapter.filterItems(s.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // While searching, the counter, title and description are hidden to make room for the
        // list, and the toolbar is shown instead.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            binding.stepsCounter.visibility = if (hasFocus) View.GONE else View.VISIBLE
            binding.selectDestinationTitle.visibility = if (hasFocus) View.GONE else View.VISIBLE
            binding.selectDestinationDescription.visibility = if (hasFocus) View.GONE else View.VISIBLE
            binding.toolbarView.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        binding.toolbarView.setOnRightButtonAction {
            // Dropping focus fires the focus listener above, which restores the header views and
            // hides the toolbar again.
            binding.searchEditText.clearFocus()
        }

        observeViewModel()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it here stops it from keeping the old
        // RecyclerView alive.
        binding.recyclerview.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun navigateToNextStep() {
        // Returns without navigating when nothing is selected.
        val destinationSelection = destinationAdapter.getSelection() ?: return

        navigateSafe(
            UkrainianDestinationSelectionFragmentDirections
                .actionUkrainianDestinationSelectionFragmentToRegistrationFormFragment(
                    ExtraOnboardingInfo(
                        customerGeneralPracticeIds = viewModel.getCustomerGeneralPracticeIds(),
                        originType = viewModel.getSelectedOrigin()!!,
                        ukrainianRefugeeDestinationName = destinationSelection.name,
                        ukrainianRefugeeDestinationId = destinationSelection.id,
                    ),
                ),
        )
    }

    private fun onCantFindDestinationClicked() {
        // The event is recorded before the dialog opens, so it is tracked even if navigation does
        // not happen.
        viewModel.trackEvent(EventKey.UkrainianDestinationNotFound)

        val title = getString(R.string.select_destination_not_found_title)
        val description = getString(R.string.gp_proposition_refugee_missing_text)

        navigateSafe(
            UkrainianDestinationSelectionFragmentDirections
                .actionUkrainianDestinationSelectionFragmentToCancelContinueDialogFragment(
                    titleText = title,
                    descriptionText = description,
                    false,
                ),
        )
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                // The progress bar is visible only while the status is Loading and is hidden for
                // every other status.
                viewModel.getUkrainiansDestinationsStatus.collect { request ->
                    binding.progressBar2.apply {
                        visibility =
                            if (request is GetGeneralPractitionerSelectionRequestStatus.Loading) View.VISIBLE else View.GONE
                    }

                    when (request) {
                        GetGeneralPractitionerSelectionRequestStatus.Idle -> {
                            // nothing
                        }

                        GetGeneralPractitionerSelectionRequestStatus.Loading -> {
                            // nothing left to do here
                        }

                        is GetGeneralPractitionerSelectionRequestStatus.Success -> {
                            // Replaces the adapter's items with the loaded list.
                            destinationAdapter.setItems(request.generalPracticeList)
                        }

                        is GetGeneralPractitionerSelectionRequestStatus.Error -> {
                            // Errors are shown only as a short toast with the error's localized
                            // message, and the request is not retried here.
                            Toast.makeText(
                                requireContext(),
                                request.error.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
