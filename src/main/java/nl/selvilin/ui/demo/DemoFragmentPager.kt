/*
 * Runs the onboarding demo as a full-height bottom sheet whose ViewPager2 pages come from the
 * shared DemoViewModel's step list. Each page change flows into updateUiState, which sets the
 * skip, next and finish buttons and reports the page to the view model. While a language picker is
 * offered, the first page can switch the app locale and re-open the current onboarding step.
 * Closing always goes through finishDemo and then onCancel, which decides whether to track a skip
 * and whether to hand control back to the onboarding navigation.
 */
package nl.selvilin.ui.demo

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrelia.innolib.utils.navigateSafe
import java.util.Locale
import kotlinx.coroutines.launch
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseBottomSheetFragment
import nl.selvilin.ui.databinding.FragmentDemoPagerBinding
import nl.selvilin.ui.onboarding.OnboardingNavigationUtility
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.toLocaleContext
import nl.selvilin.ui.utilities.extensions.visible
import nl.selvilin.ui.utilities.extensions.visibleIf
import nl.selvilin.util.LanguageUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DemoFragmentPager : BaseBottomSheetFragment() {

    lateinit var binding: FragmentDemoPagerBinding

    private val viewModel by sharedViewModel<DemoViewModel>()
    private val onboardingNavigationHandler by inject<OnboardingNavigationUtility>()

    /**
     * Set just before navigateSelf, so that the next onCancel only clears the flag instead of
     * tracking a skip or finishing the demo.
     */
    private var isLocaleRefresh = false

    val args by navArgs<DemoFragmentPagerArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDemoPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener { setupFullHeight(it as BottomSheetDialog) }
    }

    /**
     * Tracks a skip only when the finish button has not set allDemoIsShown first; in the migration
     * flow the onboarding handler is never told to finish.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        when {
            isLocaleRefresh -> isLocaleRefresh = false
            else -> {
                if (!viewModel.allDemoIsShown) {
                    viewModel.trackEvent(EventKey.OnboardingDemoSkipped)
                }
                if (!args.isMigration) onboardingNavigationHandler.finishDemo()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blocks back-press and outside-tap dismissal, so finishDemo is the only way this code
        // closes the sheet.
        dialog?.setCancelable(false)

        setupAdapter()
        setListeners()
        observeViewModel()
    }

    private fun setupAdapter() = with(binding) {
        val pagerAdapter = DemoSliderPagerAdapter(this@DemoFragmentPager)
        pagerAdapter.setItems(viewModel.getDemoStepList())

        demoPager.adapter = pagerAdapter
        // The tab configurator is empty, so the tab layout only shows one dot per page, with no
        // labels.
        TabLayoutMediator(dottedTabLayout, demoPager) { _, _ ->
        }.attach()

        demoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateUiState(position, pagerAdapter)
            }
        })

        // Swiping is off, so pages change only through scrollPagerForward and scrollPagerBack.
        demoPager.isUserInputEnabled = false
    }

    private fun observeViewModel() {
        viewModel.isNextButtonEnabled.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it
        }

        viewModel.selectedLanguage.observe(viewLifecycleOwner) { language ->
            updateUiLocale(language.languageCode)
        }
    }

    private fun setListeners() = with(binding) {
        skipButton.setOnClickListener {
            // With a picker, page 1 is the first demo page, so skip finishes there; on later pages
            // it steps back. For example, with a picker on page 2, it tracks Previous and moves to
            // page 1.
            if (viewModel.isLanguagePickerAvailable() && demoPager.currentItem == 1) {
                finishDemo()
            } else if (demoPager.currentItem == 0) {
                finishDemo()
            } else {
                viewModel.trackEvent(EventKey.OnboardingDemoPrevious)
                scrollPagerBack()
            }
        }

        nextButton.setOnClickListener {
            if (viewModel.isLanguagePickerAvailable() && demoPager.currentItem == 0) {
                // The locale changes only when the chosen code differs from the default language;
                // the tracking and scrolling below still run afterwards.
                viewModel.selectedLanguage.value?.languageCode?.let { newLocale ->
                    if (Locale.getDefault().language != newLocale) {
                        setAppLocale(newLocale)
                        isLocaleRefresh = true
                        navigateSelf()
                    }
                }
            }

            viewModel.trackEvent(EventKey.OnboardingDemoNext)
            scrollPagerForward()
        }

        finishButton.setOnClickListener {
            viewModel.trackEvent(EventKey.OnboardingDemoFinished)
            viewModel.allDemoIsShown = true

            finishDemo()
        }
    }

    /**
     * Pops this destination and navigates, without animation, to the destination id that
     * getUserCurrentStep returns, so the sheet is rebuilt under the new locale.
     */
    fun navigateSelf() {
        viewLifecycleOwner.lifecycleScope.launch {
            findNavController().popBackStack()
            navigateSafe(
                onboardingNavigationHandler.getUserCurrentStep().blockingGet().toInt(),
                navOptions = onboardingNavigationHandler.getNavigationOptions(findNavController().currentDestination, animated = false)
            )
        }
    }

    /**
     * Relabels only the next button, using a context for the chosen language, so the label follows
     * the picker before the app locale is applied.
     */
    private fun updateUiLocale(languageCode: String?) {
        val localizedContext = requireContext().toLocaleContext(languageCode)
        binding.nextButton.text = localizedContext.resources.getString(R.string.next)
    }

    fun setAppLocale(languageCode: String) {
        LanguageUtil.setAppLocale(requireContext(), languageCode)
        viewModel.onLanguageSet(languageCode)
    }

    fun scrollPagerForward() {
        binding.demoPager.currentItem = binding.demoPager.currentItem + 1
    }

    fun scrollPagerBack() {
        binding.demoPager.currentItem = binding.demoPager.currentItem - 1
    }

    /**
     * The last page hides next while keeping its space and shows finish. For example, with 4 items
     * and position 3, next becomes invisible and finish becomes visible. Other pages show skip
     * with no icon on the first skippable page, or a back label with an arrow.
     */
    fun updateUiState(position: Int, pagerAdapter: DemoSliderPagerAdapter) = with(binding) {
        skipButton.visibility = if (viewModel.isLanguagePickerAvailable() && position == 0) View.GONE else View.VISIBLE
        nextButton.visibleIf(position != pagerAdapter.itemCount - 1, invisible = true)
        finishButton.visibleIf(position == pagerAdapter.itemCount - 1, false)

        viewModel.trackPage(position)

        when {
            viewModel.isLanguagePickerAvailable() && position == 0 -> binding.skipButton.gone()
            viewModel.isLanguagePickerAvailable() && position == 1 -> {
                binding.skipButton.visible()
                binding.skipButton.text = getString(R.string.skip)
                binding.skipButton.icon = null
            }
            position == 0 -> {
                binding.skipButton.text = getString(R.string.skip)
                binding.skipButton.icon = null
            }
            else -> {
                binding.skipButton.text = getString(R.string.go_back)
                binding.skipButton.icon = ResourcesCompat.getDrawable(resources, R.drawable.mi_ic_half_back_arrow, null)
            }
        }
    }

    /**
     * Makes the dialog cancelable again before cancelling it, so every exit runs the onCancel
     * logic.
     */
    fun finishDemo() {
        dialog?.setCancelable(true)
        dialog?.cancel()
    }
}
