/*
 * Runs the onboarding step where the user picks an origin type and routes them to the matching
 * next screen. On creation, a configured predefined GP can skip the choice entirely by navigating
 * away before any view exists. Otherwise each of five items stores its origin in the shared
 * viewModel, resets its states, highlights itself and navigates at once. The next button routes
 * again using whatever origin the viewModel already holds. The soft input mode is set to
 * ADJUST_NOTHING while resumed and to ADJUST_RESIZE on pause.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.analytics.PageName
import nl.selvilin.config.PredefinedGp
import nl.selvilin.domain.model.onboarding.OnboardingState
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentOriginSelectionBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.CustomerGeneralPracticeIds
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpId
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType
import org.koin.android.ext.android.inject

internal class OriginSelectionFragment : BaseGPOnbardingFragment() {

	lateinit var binding: FragmentOriginSelectionBinding

	private val onboardingNavigationHandler: OnboardingNavigationUtility by inject()

	/**
	 * Passed to getCurrentStepNumber so the step counter shows where this screen sits in the
	 * onboarding flow.
	 */
	val onboardingState = OnboardingState.EXTRA_USER_INFORMATION

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val predefinedGp = uiConfigProvider.predefinedGp
		// Only Undefined leaves this screen in place; every other branch navigates from onCreate,
		// so the view may never be shown.
		when (predefinedGp) {
			PredefinedGp.Undefined -> { /* Proceed with regular flow */
			}
			is PredefinedGp.SinglePractice -> skipPredefinedPractice(predefinedGp)
			is PredefinedGp.SingleCenter -> {
				// SingleCenter, MultiplePractices and RegionalPractice call resetStates before
				// navigating, as every item click does; the SinglePractice branch does not.
				viewModel.resetStates()
				skipToPractice()
			}
			is PredefinedGp.MultiplePractices -> {
				viewModel.resetStates()
				goToPractice()
			}
			PredefinedGp.RegionalPractice -> {
				viewModel.resetStates()
				skipToRegistration()
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = FragmentOriginSelectionBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		// Applies only while this fragment is resumed; onPause sets ADJUST_RESIZE when it leaves
		// the foreground.
		requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
	}

	override fun onPause() {
		super.onPause()
		requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		applyWindowInsets(binding.root)

		viewModel.trackPage(PageName.GP_SELECTION)

		// Two separate checks can each open the demo pager; only the second passes is_migration =
		// true as an argument.
		if (onboardingNavigationHandler.shouldShowDemo()) {
			navigateSafe(R.id.demoFragmentPager)
		}

		initUiText()

		// The total comes from the navigation handler, and the current step is looked up from
		// onboardingState.
		binding.stepsCounter.createSteps(onboardingNavigationHandler.getStepsNumber())
		binding.stepsCounter.setCurrentStep(onboardingNavigationHandler.getCurrentStepNumber(onboardingState))

		if (viewModel.shouldShowDemoScreens()) {
			val migrationMode = bundleOf("is_migration" to true)
			view.findNavController().navigate(R.id.demoFragmentPager, migrationMode)
		}

		binding.footer.nextButton.setOnClickListener {
			// Routes by the origin already stored in the viewModel, so a choice made earlier still
			// works after returning to this screen; any other value, such as REGIONAL_PRACTICE,
			// makes the button do nothing.
			when (val selectedOrigin = viewModel.getSelectedOrigin()) {
				OriginType.VACATION -> goToVacation()
				OriginType.OTHERS -> goToOthers(selectedOrigin)
				OriginType.GP -> goToPractice()
				OriginType.GP_CENTER -> goToCenters()
				OriginType.UKRAINIAN -> goToUkrainianOnboarding()
				else -> {}
			}
		}

		setClickActions()
	}

	fun initUiText() {
		val appName = getString(R.string.app_name)
		binding.originSelectionDescription.text =
			getString(R.string.origin_selection_description, appName)
		binding.originSelectionTitle.text = getString(R.string.origin_selection_title, appName)
	}

	/**
	 * Each handler clears all highlights before setting its own, so at most one item is selected,
	 * and it stores the origin before navigating.
	 */
	fun setClickActions() {
		binding.centerOriginItem.setOnClickListener {
			clearSelection()
			viewModel.setSelectedOrigin(OriginType.GP_CENTER)
			viewModel.resetStates()
			binding.centerOriginItem.isSelected = true
			goToCenters()
		}
		binding.otherOriginItem.setOnClickListener {
			clearSelection()
			viewModel.setSelectedOrigin(OriginType.OTHERS)
			viewModel.resetStates()
			binding.otherOriginItem.isSelected = true
			goToOthers(OriginType.OTHERS)
		}
		binding.practiceOriginItem.setOnClickListener {
			clearSelection()
			viewModel.setSelectedOrigin(OriginType.GP)
			viewModel.resetStates()
			binding.practiceOriginItem.isSelected = true
			goToPractice()
		}
		binding.vacationOriginItem.setOnClickListener {
			clearSelection()
			viewModel.setSelectedOrigin(OriginType.VACATION)
			viewModel.resetStates()
			binding.vacationOriginItem.isSelected = true
			goToVacation()
		}
		binding.ukrainianOriginItem.setOnClickListener {
			clearSelection()
			viewModel.setSelectedOrigin(OriginType.UKRAINIAN)
			viewModel.resetStates()
			binding.ukrainianOriginItem.isSelected = true
			goToUkrainianOnboarding()
		}

		// Restores the highlight from the viewModel when the view is recreated, for example on
		// returning via back navigation.
		when (viewModel.getSelectedOrigin()) {
			OriginType.VACATION -> binding.vacationOriginItem.isSelected = true
			OriginType.OTHERS -> binding.otherOriginItem.isSelected = true
			OriginType.GP -> binding.practiceOriginItem.isSelected = true
			OriginType.GP_CENTER -> binding.centerOriginItem.isSelected = true
			OriginType.UKRAINIAN -> binding.ukrainianOriginItem.isSelected = true
			else -> {}
		}
	}

	/**
	 * Passes GP_CENTER as the origin to the centers selection screen.
	 */
	fun goToCenters() {
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToGeneralCentersSelectionFragment(OriginType.GP_CENTER),
		)
	}

	fun goToPractice() {
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToGeneralPracticeSelectionFragment(
					originType = OriginType.GP,
				),
		)
	}

	/**
	 * Sends registration an empty CustomerGeneralPracticeIds with origin REGIONAL_PRACTICE and
	 * isSkipped = true, using nav options the handler derives from the current destination.
	 */
	fun skipToRegistration() {
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToRegistrationFormFragment(
					extraOnboardingInfo = ExtraOnboardingInfo(
						customerGeneralPracticeIds = CustomerGeneralPracticeIds(),
						originType = OriginType.REGIONAL_PRACTICE,
					),
					isSkipped = true,
				),
			navOptions = onboardingNavigationHandler.getNavigationOptions(
				findNavController().currentDestination,
			),
		)
	}

	/**
	 * Used for a single predefined center. It opens practice selection as optional, with origin
	 * GP_CENTER and the previous button visible.
	 */
	fun skipToPractice() {
		// Unlike goToPractice, this also passes the handler's nav options for the current
		// destination.
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToGeneralPracticeSelectionFragment(
					isSelectionOptional = true,
					isPreviousButtonVisible = true,
					originType = OriginType.GP_CENTER,
				),
			navOptions = onboardingNavigationHandler.getNavigationOptions(
				findNavController().currentDestination,
			),
		)
	}

	/**
	 * generalPractice defaults to null, so the click handler and the next button reach
	 * registration with ids that hold no practice.
	 */
	fun goToOthers(origin: OriginType, generalPractice: GpId? = null) {
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToRegistrationFormFragment(
					ExtraOnboardingInfo(
						CustomerGeneralPracticeIds(
							generalPractice = generalPractice,
						),
						originType = origin,
					),
				),
		)
	}

	fun skipPredefinedPractice(predefinedPractice: PredefinedGp.SinglePractice) {
		val generalPractice = GpId(
			agbCode = predefinedPractice.agbCode,
			name = predefinedPractice.practiceName,
		)

		// Falls back to OTHERS when no proposition is configured. For example, a SinglePractice
		// whose predefinedProposition is null yields a GpId built from its agbCode and
		// practiceName, with originType OTHERS.
		val origin = uiConfigProvider.predefinedProposition ?: OriginType.OTHERS

		val extraOnboardingInfo = ExtraOnboardingInfo(
			customerGeneralPracticeIds = CustomerGeneralPracticeIds(
				generalPractice = generalPractice,
			),
			originType = origin,
		)

		// isSkipped = true marks that origin selection was bypassed, and the nav options come from
		// the current destination, as in skipToRegistration.
		navigateSafe(
			OriginSelectionFragmentDirections.actionOriginSelectionFragmentToRegistrationFormFragment(
				extraOnboardingInfo = extraOnboardingInfo,
				isSkipped = true,
			),
			navOptions = onboardingNavigationHandler.getNavigationOptions(
				findNavController().currentDestination,
			),
		)
	}

	fun goToVacation() {
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToVacationCategorySelectionFragment(OriginType.VACATION),
		)
	}

	/**
	 * The only route here that passes no OriginType argument.
	 */
	fun goToUkrainianOnboarding() {
		navigateSafe(
			OriginSelectionFragmentDirections
				.actionOriginSelectionFragmentToUkrainianDestinationSelectionFragment(),
		)
	}

	/**
	 * Resets all five items; called before any single item is marked selected.
	 */
	fun clearSelection() {
		binding.practiceOriginItem.isSelected = false
		binding.centerOriginItem.isSelected = false
		binding.otherOriginItem.isSelected = false
		binding.ukrainianOriginItem.isSelected = false
		binding.vacationOriginItem.isSelected = false
	}
}
