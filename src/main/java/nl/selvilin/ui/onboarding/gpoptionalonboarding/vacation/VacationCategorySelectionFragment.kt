/*
 * Wires two category rows and a footer to the shared view model. Tapping a row stores the
 * VacationType, highlights it and navigates at once. Next only navigates once a category is
 * stored, and Previous goes back. showSelection derives both the row highlight and the Next
 * button's enabled state from one value, so a stored choice restores both when the view is
 * rebuilt.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.vacation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentVacationCategorySelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.BaseGPOnbardingFragment
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.VacationType
import org.koin.android.ext.android.inject

/**
 * Asks a vacationer whether they live in the Netherlands or abroad, then goes on to the holiday
 * destination. The choice is kept in the shared GeneralPracticeViewModel.
 */
class VacationCategorySelectionFragment : BaseGPOnbardingFragment() {
    private lateinit var binding: FragmentVacationCategorySelectionBinding
    /**
     * Injected through Koin; it supplies the total step count and the step numbers for the
     * counter.
     */
    private val onboardingNavigationHandler by inject<OnboardingNavigationUtility>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding is lateinit, so nothing may touch it before this assignment.
        binding = FragmentVacationCategorySelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)

        // Tracked each time the view is created, so coming back to the screen records the page
        // again.
        viewModel.trackPage(PageName.GP_HOLIDAY_COUNTRY)

        binding.stepsCounter.apply {
            // The counter is sized to the whole onboarding flow. If EXTRA_USER_INFORMATION is step
            // 3, for example, the next line marks step 4.
            createSteps(onboardingNavigationHandler.getStepsNumber())
            // Shown one step after the origin selection, like the destination screen.
            setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(OnboardingState.EXTRA_USER_INFORMATION) + 1)
        }

        binding.itemInsideNetherlands.setOnClickListener { selectCategory(VacationType.VACATION_NL) }
        binding.itemOutsideNetherlands.setOnClickListener { selectCategory(VacationType.VACATION_OTHER) }

        // A choice made earlier is shown again when the user comes back to this screen.
        showSelection(viewModel.getVacationCategory())

        binding.footer.nextButton.setOnClickListener {
            // The guard reads the stored value, not the button state, so a tap with nothing stored
            // does nothing.
            if (viewModel.getVacationCategory() != null) goToDestinations()
        }
        binding.footer.previousButton.setOnClickListener { navigateBack() }
    }

    private fun selectCategory(type: VacationType) {
        // Stored before navigating, so the destination screen and a later return to this one can
        // read it.
        viewModel.setVacationCategory(type)
        showSelection(type)
        goToDestinations()
    }

    private fun showSelection(type: VacationType?) {
        binding.itemInsideNetherlands.isSelected = type == VacationType.VACATION_NL
        binding.itemOutsideNetherlands.isSelected = type == VacationType.VACATION_OTHER
        // A null type clears both highlights and disables Next until a category is chosen.
        binding.footer.nextButton.isEnabled = type != null
    }

    private fun goToDestinations() {
        navigateSafe(R.id.vacationDestinationSelectionFragment)
    }
}
