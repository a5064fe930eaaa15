/*
 * Shows a Mirro module's title and description from the navigation arguments, with a button that
 * opens the module. Tapping the button asks the shared TrajectoryViewModel to authenticate for the
 * blog id. The fragment then reacts to mirroAuthenticationStatus. While loading, a progress view
 * replaces the button. On success it tracks the link and an event and opens the link in a custom
 * tab, and on error it shows a toast. In both of those cases the button comes back.
 */
package nl.selvilin.selftest.selftest.mirro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.selftest.selftest.advice.MirroAuthenticationStatus
import nl.selvilin.selftest.selftest.advice.TrajectoryViewModel
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentMirroDetailsBinding
import nl.selvilin.ui.utilities.CustomTabBuilder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MirroDetailsFragment : BaseLockableFragment() {

    /**
     * Assigned in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMirroDetailsBinding
    val args by navArgs<MirroDetailsFragmentArgs>()
    private val viewModel: TrajectoryViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from super is ignored, and the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMirroDetailsBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)

        viewModel.trackPage(PageName.SELF_TEST_MIRRO)

        initView()
        observeViewModel()
    }

    fun initView() {
        binding.toolbarView.setOnLeftButtonAction { navigateBack() }
        binding.mirroTitle.text = getString(R.string.mirro_title_prefix, args.title)
        binding.mirroDescription.text = args.description
        // A blog id of -1 means there is no Mirro module to open
        binding.goToMirro.isVisible = args.blogId != -1
        binding.goToMirro.setOnClickListener {
            viewModel.authenticateMirro(blogId = args.blogId)
        }
    }

    private fun observeViewModel() {
        // Tying collection to the view lifecycle cancels it when the view is destroyed, so binding
        // is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mirroAuthenticationStatus.collect { status ->
                when (status) {
                    // Idle leaves the button and loading view as they are.
                    MirroAuthenticationStatus.Idle -> { /* no-op */ }

                    is MirroAuthenticationStatus.Loading -> {
                        showGoToMirroLoading(show = true)
                    }
                    is MirroAuthenticationStatus.Success -> {
                        viewModel.trackUrl(status.link)
                        viewModel.trackEvent(EventKey.SelfTestOpenMirroFromReadMore)
                        navigateToMiroLink(status.link)
                        // The loading view is reset only after the custom tab has been requested,
                        // so the button returns behind the tab.
                        showGoToMirroLoading(show = false)
                    }
                    is MirroAuthenticationStatus.Error -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.generic_error_message),
                            Toast.LENGTH_SHORT
                        ).show()
                        showGoToMirroLoading(show = false)
                    }
                }
            }
        }
    }

    /**
     * isInvisible keeps both views in the layout instead of removing them, so swapping them does
     * not shift surrounding views.
     */
    private fun showGoToMirroLoading(show: Boolean) {
        binding.goToMirroLoading.isInvisible = !show
        binding.goToMirro.isInvisible = show
    }

    /**
     * The custom tab uses the tertiary action colour as its toolbar colour.
     */
    private fun navigateToMiroLink(link: String) {
        CustomTabBuilder.openUrl(
            context = requireContext(),
            url = link,
            color = R.color.mi_tertiary_action
        )
    }

    companion object
}
