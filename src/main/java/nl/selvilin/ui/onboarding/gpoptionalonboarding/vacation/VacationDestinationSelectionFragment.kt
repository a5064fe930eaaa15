/*
 * Shows a searchable list of vacation destinations during onboarding and passes the chosen one on
 * to the registration form. onViewCreated sets up the step counter, list, search field and footer
 * buttons, asks the shared viewModel for destinations, and starts observeViewModel.
 * observeViewModel fills the adapter on success and shows a toast on error. The adapter's
 * selection is the state that the selection callback, the Next button and navigateToNextStep all
 * read. Choosing an item enables Next and navigates at once, while the not-found action opens a
 * cancel/continue dialog instead.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.vacation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible

import com.zenrelia.innolib.utils.navigateSafe

import kotlinx.coroutines.launch

import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentVacationDestinationSelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.BaseGPOnbardingFragment
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GeneralPracticeSelectionAdapter
import nl.selvilin.ui.onboarding.gpoptionalonboarding.gp.GetGeneralPractitionerSelectionRequestStatus
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo
import nl.selvilin.ui.utilities.extensions.visibleIf

import org.koin.android.ext.android.inject

class VacationDestinationSelectionFragment : BaseGPOnbardingFragment() {
    private lateinit var binding: FragmentVacationDestinationSelectionBinding
    private val onboardingNavigationHandler by inject<OnboardingNavigationUtility>()

    /**
     * The adapter is a field created with the fragment, before binding is assigned, and its
     * listeners read binding, so they must only fire after onCreateView has run.
     */
    private val vacationDestinationAdapter = GeneralPracticeSelectionAdapter(
        selectedListener = { enableNavButton ->
            binding.footer.nextButton.isEnabled = enableNavButton

            if (enableNavButton) {
                // A true value both enables Next and moves on straight away; a false value only
                // disables the button.
                navigateToNextStep()
            }
        },
        notFoundListener = {
            viewModel.trackEvent(EventKey.HolidayDestinationNotFound)
            val title = getString(R.string.select_destination_not_found_title)
            val description = getString(R.string.select_destination_not_found_description)
            navigateSafe(
                VacationDestinationSelectionFragmentDirections.actionVacationDestinationSelectionFragmentToCancelContinueDialogFragment(
                    title,
                    description,
                    false
                )
            )
        },
        notFoundTextResource = R.string.select_destination_not_found_button,
        trackSearchListener = { item ->
            viewModel.trackSearchEvent(item, AnalyticsEvent(EventKey.SearchHolidayDestination))
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value returned by super is not used; the inflated binding root is the view this
        // fragment returns.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentVacationDestinationSelectionBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        viewModel.trackPage(PageName.GP_HOLIDAY_DESTINATION)

        binding.stepsCounter.apply {
            // The counter shows the onboarding total, and the +1 shifts the returned step number,
            // so a returned 2 is shown as step 3.
            createSteps(onboardingNavigationHandler.getStepsNumber())
            setCurrentStep(
                onboardingNavigationHandler.getCurrentStepNumber(
                    OnboardingState.EXTRA_USER_INFORMATION
                ) + 1
            )
        }

        binding.recyclerview.adapter = vacationDestinationAdapter

        // Because the adapter outlives the view, a selection kept from an earlier view leaves Next
        // enabled; with no selection it starts disabled.
        binding.footer.nextButton.isEnabled = vacationDestinationAdapter.getSelection() != null
        // The request is made each time the view is created; its results arrive through the status
        // flow collected in observeViewModel.
        viewModel.getVacationDestinations()

        binding.footer.nextButton.setOnClickListener { navigateToNextStep() }
        binding.footer.previousButton.setOnClickListener { navigateBack() }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The full current text is passed on every change, so the list is filtered again
                // on each keystroke.
                vacationDestinationAdapter.filterItems(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // While searching, hide the header content and show the toolbar instead
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            binding.stepsCounter.isVisible = !hasFocus
            binding.selectVacationDestinationTitle.isVisible = !hasFocus
            binding.selectVacationDestinationDescription.isVisible = !hasFocus
            binding.toolbarView.isVisible = hasFocus
        }
        // Clearing focus fires the focus listener above, which hides the toolbar and shows the
        // header content again.
        binding.toolbarView.setOnRightButtonAction {
            binding.searchEditText.clearFocus()
        }

        observeViewModel()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached here to let the destroyed
        // RecyclerView and its item views be released.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    private fun navigateToNextStep() {
        // Nothing happens without a selection. Otherwise the selected origin must already be set
        // earlier in the flow, since a null origin throws at the !! below.
        vacationDestinationAdapter.getSelection()?.let { destination ->
            navigateSafe(
                VacationDestinationSelectionFragmentDirections.actionVacationDestinationSelectionFragmentToRegistrationFormFragment(
                    ExtraOnboardingInfo(
                        viewModel.getCustomerGeneralPracticeIds(),
                        viewModel.getSelectedOrigin()!!,
                        viewModel.getVacationCategory(),
                        destination.name
                    )
                )
            )
        }
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                // The progress bar is visible only while the status is Loading, so every other
                // status hides it.
                viewModel.getVacationDestinationsStatus.collect { requestStatus ->
                    binding.progressBar2.visibleIf(requestStatus is GetGeneralPractitionerSelectionRequestStatus.Loading)

                    when (requestStatus) {
                        is GetGeneralPractitionerSelectionRequestStatus.Error -> {
                            // On error the current list is left unchanged and only the error's
                            // localized message is shown.
                            Toast.makeText(
                                requireContext(),
                                requestStatus.error.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        GetGeneralPractitionerSelectionRequestStatus.Idle -> {}
                        is GetGeneralPractitionerSelectionRequestStatus.Success -> {
                            // A successful result replaces the adapter's items with the loaded
                            // destinations.
                            vacationDestinationAdapter.setItems(requestStatus.generalPracticeList)
                        }
                        GetGeneralPractitionerSelectionRequestStatus.Loading -> {}
                    }
                }
            }
        }
    }
}
