/*
 * Screen asking whether the report concerns the user or someone else. Tapping either option stores
 * the choice in the view model's state flow and then tries to navigate straight away. A collector
 * started in initListener reads that same flow to restyle both options and enable the next button.
 * Navigation reads the flow's current value and passes it as the argument to the report info
 * screen, and it does nothing while no choice exists.
 */
package nl.selvilin.ui.reporting.selectregistertype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.innolib.utils.popBackStackSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseFragment
import nl.selvilin.ui.databinding.FragmentSelectReportedPersonBinding
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectReportedPersonFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding is held only while the view
     * exists; reading binding outside that window throws.
     */
    private var _binding: FragmentSelectReportedPersonBinding? = null
    val binding get() = _binding!!
    val viewModel: SelectReportedPersonViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectReportedPersonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        viewModel.trackPage(PageName.WIZARD_CASE_PERSON_TYPE)
        initView()
        initListener()
    }

    fun initListener() {
        // A StateFlow collector first receives the current value, so a choice made before the view
        // was recreated is styled again at once.
        launchScopeStarted {
            launch {
                // Highlights the chosen option and enables the next button once a type is selected
                viewModel.selectedReportType.collect { reportType ->
                    when (reportType) {
                        // The flow starts as null, which matches neither branch, so the disabled
                        // button and the default backgrounds from initView stay in place.
                        ReportPersonType.MYSELF -> {
                            enableNextButton()
                            setBackgrounds(
                                selectedView = binding.myself,
                                unselectedView = binding.others
                            )
                        }
                        ReportPersonType.OTHERS -> {
                            enableNextButton()
                            setBackgrounds(
                                selectedView = binding.others,
                                unselectedView = binding.myself
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    fun enableNextButton() {
        binding.footer.nextButton.isEnabled = true
    }

    /**
     * Both views are reset on every emission, so switching from MYSELF to OTHERS also clears the
     * old highlight.
     */
    fun setBackgrounds(selectedView: TextView, unselectedView: TextView) {
        selectedView.background = AppCompatResources.getDrawable(
            requireContext(), R.drawable.input_triage_widget_selected_background
        )
        unselectedView.background = AppCompatResources.getDrawable(
            requireContext(), R.drawable.input_triage_widget_background
        )
    }

    private fun initView() = with(binding) {
        footer.previousButton.gone()
        footer.nextButton.apply {
            visible()
            // Starts disabled; only enableNextButton in the collector turns it on, once a type has
            // been chosen.
            isEnabled = false
            setOnClickListener { navigateToNextPage() }
        }
        // Setting a MutableStateFlow value is synchronous, so the following navigateToNextPage
        // call already sees MYSELF and does not return early.
        myself.setOnClickListener {
            viewModel.setSelectedUserType(ReportPersonType.MYSELF)
            navigateToNextPage()
        }

        others.setOnClickListener {
            viewModel.setSelectedUserType(ReportPersonType.OTHERS)
            navigateToNextPage()
        }
        // The toolbar's right button leaves the screen by popping the back stack.
        toolbarView.setOnRightButtonAction { popBackStackSafe() }
    }

    fun navigateToNextPage() {
        // With nothing selected yet, this returns without navigating.
        val reportType = viewModel.selectedReportType.value ?: return
        navigateSafe(
            SelectReportedPersonFragmentDirections.actionSelectReportedPersonFragmentToReportRegisterInfoFragment(
                reportType
            )
        )
    }
}
