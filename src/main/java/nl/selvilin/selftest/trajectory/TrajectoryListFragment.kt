/*
 * Shows the list of trajectories and opens the advice screen for a tapped item. On view creation
 * it attaches a fragment-lifetime adapter, starts collecting the view model's status flow and then
 * asks the view model to load. Only a Success status updates the list. A tap navigates with the
 * item's id and a close flag.
 */
package nl.selvilin.selftest.trajectory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentTrajectoryListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrajectoryListFragment : BaseLockableFragment() {
    private val viewModel: TrajectoryListViewModel by viewModel()

    /**
     * Created once per fragment instance, so it outlives each view; the item click callback is
     * bound here.
     */
    private val adapter = TrajectoryAdapter(::onItemClicked)
    lateinit var binding: FragmentTrajectoryListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The parent is passed only for layout parameters; the fragment framework attaches the
        // root itself.
        binding = FragmentTrajectoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        with(binding) {
            toolbarView.setOnLeftButtonAction { navigateBack() }
            recyclerview.adapter = adapter
        }

        observeViewModel()
        // Loading is requested after collection starts, and each view creation triggers a fresh
        // request.
        viewModel.getAllTrajectories()
    }

    override fun onDestroyView() {
        // Detaches the adapter from the view being destroyed; the same adapter is reattached when
        // onViewCreated runs again.
        binding.recyclerview.adapter = null
        super.onDestroyView()
    }

    private fun observeViewModel() {
        launchScopeStarted {
            launch {
                viewModel.getAllTrajectoryStatus.collect {
                    // Error and Idle leave whatever list was last submitted on screen.
                    when (it) {
                        is GetAllTrajectoriesRequestStatus.Success -> {
                            adapter.submitList(it.trajectoryList)
                        }
                        is GetAllTrajectoriesRequestStatus.Error -> Unit
                        is GetAllTrajectoriesRequestStatus.Idle -> Unit
                    }
                }
            }
        }
    }

    /**
     * An item that is not closed can be closed: isClosed = false gives canClose = true.
     */
    fun onItemClicked(trajectoryItem: TrajectoryItem) {
        navigateSafe(
            TrajectoryListFragmentDirections
                .actionTrajectoryListFragmentToAdviceFragment(
                    trajectoryId = trajectoryItem.id,
                    canClose = !trajectoryItem.isClosed
                )
        )
    }
}
