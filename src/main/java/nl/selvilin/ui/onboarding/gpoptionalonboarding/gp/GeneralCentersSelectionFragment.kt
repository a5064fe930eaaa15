/*
 * Lets the user pick a general center from a searchable list during optional GP onboarding, then
 * opens practice selection with that center. The view is inflated through its binding and the list
 * adapter is attached to the RecyclerView. The shared viewModel is asked to load centers, and its
 * load status is collected to fill the adapter, toggle a progress bar or show a toast. Selecting
 * an item enables the next button and navigates at once, and the next button repeats the same
 * navigation when a selection exists. Typing in the search field filters the adapter, and giving
 * it focus swaps the header for a toolbar.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.gp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentGeneralCenterSelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.BaseGPOnbardingFragment
import nl.selvilin.ui.utilities.extensions.visibleIf
import org.koin.android.ext.android.inject

class GeneralCentersSelectionFragment() : BaseGPOnbardingFragment() {
    private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()
    lateinit var binding: FragmentGeneralCenterSelectionBinding
    val args: GeneralCentersSelectionFragmentArgs by navArgs()

    /**
     * The listener lambdas read binding when they are invoked, not when the adapter is built, so
     * onCreateView must have run before any callback or the lateinit access throws.
     */
    private val generalCentersAdapter = GeneralPracticeSelectionAdapter(
        selectedListener = { isItemSelected ->
            binding.footer.nextButton.isEnabled = isItemSelected
            if (isItemSelected) navigateToNextStep()
        },
        notFoundListener = {
            // Track the analytics event.
            viewModel.trackEvent(EventKey.CenterNotFound)

            navigateSafe(
                GeneralCentersSelectionFragmentDirections.actionGeneralCentersSelectionFragmentToCancelContinueDialogFragment(
                    getString(R.string.center_not_found_title),
                    getString(R.string.center_not_found_message),
                    false,
                )
            )
        },
        notFoundTextResource = R.string.center_not_found_button,
        trackSearchListener = { searchItem: TrackSearchItem ->
            viewModel.trackSearchEvent(searchItem, AnalyticsEvent(EventKey.SearchCenter))
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When originType is null, setSelectedOrigin is not called at all.
        args.originType?.let { viewModel.setSelectedOrigin(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            FragmentGeneralCenterSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)

        viewModel.trackPage(PageName.GP_CENTER)

        binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
        // This screen is shown as the step after EXTRA_USER_INFORMATION; if that state maps to
        // step 2, the counter marks step 3.
        binding.stepsCounter.setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(OnboardingState.EXTRA_USER_INFORMATION) + 1)

        binding.recyclerview.adapter = generalCentersAdapter
        viewModel.getGeneralCenters()

        // The adapter is a fragment property and outlives the view, so a selection made before the
        // view was recreated still enables the button here.
        binding.footer.nextButton.isEnabled = generalCentersAdapter.getSelection() != null
        binding.footer.nextButton.setOnClickListener {
            navigateToNextStep()
        }
        binding.footer.previousButton.setOnClickListener { navigateBack() }

        observeViewModel()

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change refilters with the whole current query, not just the edited
                // characters.
                generalCentersAdapter.filterItems(s.toString())
            }
        })

        // While the search field has focus, the counter, title and description are hidden and the
        // toolbar is shown; losing focus reverses all four.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            binding.stepsCounter.visibility = if (hasFocus) View.GONE else View.VISIBLE
            binding.selectGeneralCenterTitle.visibility = if (hasFocus) View.GONE else View.VISIBLE
            binding.selectGeneralCenterDescription.visibility =
                if (hasFocus) View.GONE else View.VISIBLE
            binding.toolbarView.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Clearing focus fires the focus listener above, which restores the header and hides the
        // toolbar before the keyboard is dismissed.
        binding.toolbarView.setOnRightButtonAction {
            binding.searchEditText.clearFocus()
            hideSoftwareKeyboardIfNeeded()
        }
    }

    override fun onDestroyView() {
        // The adapter lives longer than the view, so it is detached here to stop it holding the
        // destroyed RecyclerView.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    fun navigateToNextStep() {
        // With no selection this does nothing, so a tap on next without a chosen center is
        // ignored.
        generalCentersAdapter.getSelection()?.let { generalCenter ->
            navigateSafe(
                GeneralCentersSelectionFragmentDirections.actionGeneralCentersSelectionFragmentToGeneralPracticeSelectionFragment(
                    isSelectionOptional = true,
                    selectedCenter = generalCenter
                )
            )
        }
    }

    private fun observeViewModel() = launchScopeStarted {
        launch {
            viewModel.getGeneralCentersStatus.collect { status ->
                binding.progressBar2.visibleIf(status is GetGeneralPractitionerSelectionRequestStatus.Loading)
                when (status) {
                    GetGeneralPractitionerSelectionRequestStatus.Loading -> {}

                    is GetGeneralPractitionerSelectionRequestStatus.Success -> {
                        generalCentersAdapter.setItems(status.generalPracticeList)
                    }

                    is GetGeneralPractitionerSelectionRequestStatus.Error -> {
                        // On error the adapter is left with whatever items it already had; only
                        // the throwable's localized message is shown.
                        Toast.makeText(requireContext(), status.error.localizedMessage, Toast.LENGTH_SHORT).show()
                    }

                    GetGeneralPractitionerSelectionRequestStatus.Idle -> {}
                }
            }
        }
    }
}
