/*
 * Shows the self-test problem areas as a multiple-choice list and moves the user on to the
 * questionnaire or to the other-complaint dialog. The list comes from the SelfTestViewModel, which
 * Koin shares with the activity's other self-test screens, and it is shown through
 * MultipleChoiceOptionsAdapter. The adapter reports whether anything is selected, and that report
 * enables or disables the next button. Tapping next writes the adapter's selection into the view
 * model before navigating.
 */
package nl.selvilin.selftest.selftest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentComplaintAreasBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The selection fragment which shows the possible problem areas
 */
class ComplaintAreasFragment : BaseLockableFragment() {

    private lateinit var binding: FragmentComplaintAreasBinding
    private val viewModel by sharedViewModel<SelfTestViewModel>()

    /**
     * The adapter for showing the problem areas
     */
    private val multipleChoiceOptionsAdapter: MultipleChoiceOptionsAdapter =
        MultipleChoiceOptionsAdapter {
            // This lambda only runs from the adapter's view-holder creation or item clicks, which
            // happen after onViewCreated attaches the adapter, so the lateinit binding is set by
            // then.
            binding.nextButton.isEnabled = it
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentComplaintAreasBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.setOnLeftButtonAction { navigateBack() }
        binding.toolbarView.setOnRightButtonAction {
            // The inclusive flag is false, so everything above homeFragment is popped and home
            // itself stays on top.
            findNavController().popBackStack(R.id.homeFragment, false)
        }
        viewModel.trackPage(PageName.SELF_TEST_PROBLEM_AREA)
        val complaintAreaData = viewModel.getComplaintAreaData()
        binding.problemAreasRecycler.adapter = multipleChoiceOptionsAdapter
        // The adapter is a fragment field and outlives the view, so its selection survives view
        // recreation when this fragment returns from the back stack.
        multipleChoiceOptionsAdapter.setItems(complaintAreaData.complaintAreas)
        binding.nextButton.setOnClickListener {
            // This passes the adapter's own list object, not a copy, so later clicks in the
            // adapter still change it.
            viewModel.initSelectedComplaintsArea(multipleChoiceOptionsAdapter.getSelection())
            navigateSafe(ComplaintAreasFragmentDirections.actionComplaintAreasFragmentToQuestionnaireFragment())
        }
        binding.otherComplaintButton.setOnClickListener {
            viewModel.trackEvent(EventKey.SelfTestOtherProblemArea)
            navigateSafe(ComplaintAreasFragmentDirections.actionComplaintAreasFragmentToOtherComplaintAlertDialogFragment())
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the longer-lived adapter from keeping the destroyed
        // RecyclerView reachable.
        binding.problemAreasRecycler.adapter = null
        super.onDestroyView()
    }
}
