/*
 * Shows the self-test results as a checkable list and turns the user's choice into a problem-area
 * request on a view model shared with the other self-test screens. When the adapter reports a
 * checked item, the complete button is enabled. A tap sends the code of the first selected item.
 * observeViewModel then collects the request status: it switches the button between progress and
 * normal states, and it navigates to advice on Success or NoTrajectory. binding is assigned in
 * onCreateView, and every later callback reads it.
 */
package nl.selvilin.selftest.selftest.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.NavOptions
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.selftest.selftest.SelectProblemAreaRequestStatus
import nl.selvilin.selftest.selftest.SelfTestViewModel
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentSelfTestResultBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SelfTestResultsFragment : BaseLockableFragment() {

    /**
     * Koin's sharedViewModel scopes this instance to the activity, so results and request status
     * come from the same object the earlier self-test steps filled.
     */
    private val viewModel: SelfTestViewModel by sharedViewModel()
    /**
     * The adapter is built with the fragment, before binding exists. Its listeners read binding
     * only when invoked, so they work only after onCreateView has run.
     */
    private val resultsOptionsAdapter: ResultsOptionsAdapter = ResultsOptionsAdapter(
        selectedListener = { hasItemsChecked ->
            binding.completeSelfTestButton.isEnabled = hasItemsChecked
        },
        learnMoreListener = {
            viewModel.getMirroDetails(it.code)?.let { mirroItem ->
                viewModel.trackEvent(EventKey.SelfTestReadMoreResult)
                // If getMirroDetails returns null, the tap does nothing: no event is tracked and
                // there is no navigation.
                navigateSafe(
                    SelfTestResultsFragmentDirections.actionSelfTestResultsFragmentToMirroDetailsFragment(
                        title = mirroItem.title,
                        description = mirroItem.longDescription,
                        blogId = -1
                    )
                )
            }
        }
    )

    private lateinit var binding: FragmentSelfTestResultBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSelfTestResultBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        binding.toolbarView.setOnRightButtonAction {
            navigateBack()
        }

        viewModel.trackPage(PageName.SELF_TEST_RESULT)

        val results = viewModel.getResults()

        binding.resultsRecycler.adapter = resultsOptionsAdapter
        // The adapter outlives the view, so setItems runs again each time the view is recreated,
        // for example after coming back from details.
        resultsOptionsAdapter.setItems(results)

        binding.completeSelfTestButton.setOnClickListener {
            // Only the first selected entry is sent: with selection [A, B], A.code is the request.
            // An empty selection sends nothing.
            if (resultsOptionsAdapter.selection.isNotEmpty()) {
                viewModel.selectProblemArea(
                    code = resultsOptionsAdapter.selection[0].code
                )
            }
        }

        observeViewModel()
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the fragment-lived adapter drop the destroyed RecyclerView
        // instead of keeping it registered.
        binding.resultsRecycler.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // selectedListener fires only on selection changes, so a button left disabled by Loading
        // is re-enabled here when a selection still exists.
        if (resultsOptionsAdapter.selection.isNotEmpty()) {
            binding.completeSelfTestButton.isEnabled = true
        }
    }

    private fun observeViewModel() {
        launchScopeStarted {

            launch {
                viewModel.selectProblemAreaStatus.collect { status ->
                    when (status) {
                        // Idle leaves the button as it is.
                        SelectProblemAreaRequestStatus.Idle -> {}
                        is SelectProblemAreaRequestStatus.Success -> {
                            binding.completeSelfTestButton.isEnabled = true
                            binding.completeSelfTestButton.hideProgress()

                            // popUpTo homeFragment is not inclusive: everything above home is
                            // removed, so back from advice lands on home rather than on these
                            // results.
                            val navOptionsBuilder = NavOptions.Builder()
                                .setPopUpTo(R.id.homeFragment, false)
                                .setEnterAnim(R.anim.slide_in_right)
                                .setExitAnim(R.anim.slide_out_left)
                                .setPopEnterAnim(R.anim.slide_in_left)
                                .setPopExitAnim(R.anim.slide_out_right)

                            // The status is reset before navigating, while this fragment is still
                            // the current destination.
                            viewModel.resetSelectComplaintState()

                            navigateSafe(
                                SelfTestResultsFragmentDirections.actionSelfTestResultsFragmentToAdviceFragment(
                                    trajectoryId = status.trajectoryId
                                ),
                                navOptions = navOptionsBuilder.build()
                            )
                        }
                        SelectProblemAreaRequestStatus.Loading -> {
                            // The spinner keeps the button's label text; disabling the button
                            // blocks a second request while this one is pending.
                            binding.completeSelfTestButton.showProgress {
                                progressColorRes = R.color.mi_text_color_on_primary
                                buttonTextRes = R.string.complete_self_test_button
                            }
                            binding.completeSelfTestButton.isEnabled = false
                        }
                        is SelectProblemAreaRequestStatus.NoTrajectory -> {
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.homeFragment, false)
                                .setEnterAnim(R.anim.slide_in_right)
                                .setExitAnim(R.anim.slide_out_left)
                                .setPopEnterAnim(R.anim.slide_in_left)
                                .setPopExitAnim(R.anim.slide_out_right)
                                .build()

                            // Same back-stack handling as Success, but the advice text travels
                            // with the arguments.
                            viewModel.resetSelectComplaintState()

                            // No trajectory exists, so -1 stands in for its id
                            navigateSafe(
                                SelfTestResultsFragmentDirections.actionSelfTestResultsFragmentToAdviceFragment(
                                    trajectoryId = -1L,
                                    barelyAdvice = status.advice
                                ), navOptions
                            )
                        }
                        is SelectProblemAreaRequestStatus.Error -> {
                            // Unlike Success, the label is restored explicitly through
                            // hideProgress. The status is not reset here, so it stays Error until
                            // another request changes it.
                            binding.completeSelfTestButton.isEnabled = true
                            binding.completeSelfTestButton.hideProgress(R.string.complete_self_test_button)
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
