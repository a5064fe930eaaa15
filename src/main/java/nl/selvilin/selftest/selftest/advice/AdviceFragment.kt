/*
 * Shows the self-test advice for one trajectory, or only a healthy-result text when
 * `args.barelyAdvice` is set. After the binding is inflated and the list adapter attached, the
 * fragment either fills the healthy text and stops, or wires up the close button and asks the view
 * model for the trajectory by id. Three coroutines collect view model streams for loading the
 * trajectory, closing it and authenticating the tips link. Each one turns a status into toasts,
 * loading indicators, list items or navigation. The adapter's callbacks lead back into this
 * fragment to open details, open links or start authentication.
 */
package nl.selvilin.selftest.selftest.advice

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.questionnaire.ui.util.extension.visibleOrGone
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.selftest.selftest.advice.adapter.AdviceItem
import nl.selvilin.selftest.selftest.advice.adapter.AdviceListAdapter
import nl.selvilin.selftest.selftest.model.AdvicePresentation
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentAdviceBinding
import nl.selvilin.ui.utilities.CustomTabBuilder
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.DialogUtils
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.util.HtmlUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdviceFragment : BaseLockableFragment() {

    lateinit var binding: FragmentAdviceBinding
    val viewModel: TrajectoryViewModel by viewModel()
    val args: AdviceFragmentArgs by navArgs()

    /**
     * The adapter is created once per fragment instance, so it outlives each view. Its three
     * callbacks open the details screen, open a link in a custom tab, and start authentication.
     */
    val adapter = AdviceListAdapter(::learnMoreClicked, ::navigateToMiroLink, ::goToMirro)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAdviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        viewModel.trackPage(PageName.SELF_TEST_ADVICE)

        with(binding) {

            // The right toolbar button only navigates back. Closing the trajectory goes through
            // the separate close button.
            toolbarView.setOnRightButtonAction { navigateBack() }

            setupAdapter()

            // With a healthy text present, `return` leaves `onViewCreated` early. The close
            // button, the state collectors and the trajectory load are then never set up.
            args.barelyAdvice?.let {
                populateHealthyAdvice(it)
                return
            }

            // The close button asks for confirmation first. Only the positive answer calls
            // `closeTrajectory`, and the outcome arrives later through `closeTrajectoryStatus`.
            if (args.canClose) {
                closeTrajectoryButton.visibility = View.VISIBLE
                adviceTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                closeTrajectoryButton.setOnClickListener {
                    viewModel.trackEvent(EventKey.SelfTestClose)
                    val createBuilder = DialogUtils.createYesNoBuilder(
                        requireContext(),
                        R.string.close_trajectory_title,
                        R.string.close_trajectory_description,
                        { dialog, _ ->
                            viewModel.trackEvent(EventKey.SelfTestCloseConfirm)
                            viewModel.closeTrajectory()
                            dialog.dismiss()
                        },
                        { dialog, _ ->
                            viewModel.trackEvent(EventKey.SelfTestCloseCancel)
                            dialog.dismiss()
                        },
                        R.string.close_trajectory_positive,
                        R.string.close_trajectory_negative
                    )
                    createBuilder.create().show()
                }
                // This title can be replaced again in `populateAdvice` when the loaded trajectory
                // turns out to be closed.
                toolbarView.title = getString(R.string.current_trajectory)
            }
        }

        // The collectors are launched before the load is requested, so the result of
        // `getTrajectory` has a listener.
        observeViewModel()

        viewModel.getTrajectory(args.trajectoryId)
    }

    override fun onDestroyView() {
        // Because the adapter field survives view recreation, its items are cleared and it is
        // detached from the old RecyclerView. `setupAdapter` reattaches it when the next view is
        // created.
        adapter.clearItems()
        binding.mirroRecyclerView.adapter = null
        super.onDestroyView()
    }

    fun setupAdapter() {
        binding.mirroRecyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // The collectors are bound to the view lifecycle, so they are cancelled with the view.
        // `collect` keeps suspending while its stream is active, so each stream needs its own
        // child coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.getTrajectoryStatus.collect { status ->
                    when (status) {
                        is GetTrajectoryRequestStatus.Success -> {
                            val advice = status.advicePresentation
                            populateAdvice(advice)
                        }
                        is GetTrajectoryRequestStatus.Error -> {
                            Toast.makeText(
                                requireContext(),
                                status.error.localizedMessage,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        GetTrajectoryRequestStatus.Idle -> Unit
                    }
                }
            }

            launch {
                viewModel.closeTrajectoryStatus.collect { status ->
                    when (status) {
                        is CloseTrajectoryRequestStatus.Error -> {
                            Toast.makeText(
                                requireContext(),
                                status.error.localizedMessage,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            // These two lines undo the `Loading` state so the user can try again.
                            // `INVISIBLE` rather than `GONE` keeps the button's space, so the
                            // button and the spinner swap places without moving the layout.
                            binding.closeTrajectoryButton.visibility = View.VISIBLE
                            binding.closeTrajectoryLoading.visibility = View.INVISIBLE
                        }
                        is CloseTrajectoryRequestStatus.Success -> {
                            navigateBack()
                        }
                        CloseTrajectoryRequestStatus.Loading -> {
                            binding.closeTrajectoryButton.visibility = View.INVISIBLE
                            binding.closeTrajectoryLoading.visibility = View.VISIBLE
                        }
                        CloseTrajectoryRequestStatus.Idle -> Unit
                    }
                }
            }

            launch {
                // A successful authentication returns the link that is actually opened. Loading
                // turns the adapter's spinner on. Error, success and any other status turn it off.
                viewModel.mirroAuthenticationStatus.collect { status ->
                    when (status) {
                        is MirroAuthenticationStatus.Loading -> {
                            showGoToMirroLoading(true)
                        }

                        is MirroAuthenticationStatus.Error -> {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.generic_error_message),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            showGoToMirroLoading(false)
                        }

                        is MirroAuthenticationStatus.Success -> {
                            navigateToMiroLink(status.link)
                            showGoToMirroLoading(false)
                        }

                        else -> showGoToMirroLoading(false)
                    }
                }
            }
        }
    }

    /**
     * The spinner lives inside an adapter item, so the fragment only forwards the flag.
     */
    fun showGoToMirroLoading(isLoading: Boolean) {
        adapter.showMirroLoading(isLoading)
    }

    /**
     * `link` is used only for tracking. The URL that is opened comes later from
     * `MirroAuthenticationStatus.Success`.
     */
    fun goToMirro(link: String, blogId: Int) {
        viewModel.trackEvent(EventKey.SelfTestOpenTips)
        viewModel.trackUrl(link)
        viewModel.authenticateMirro(blogId)
    }

    /**
     * The title, long description and blog id are passed as navigation arguments, so the details
     * screen needs no reload.
     */
    fun learnMoreClicked(title: String, longDescription: String, blogId: Int) {
        viewModel.trackEvent(EventKey.SelfTestReadMoreAdvice)
        val directions =
            AdviceFragmentDirections.actionAdviceFragmentToMirroDetailsFragment(
                title,
                longDescription,
                blogId
            )
        navigateSafe(directions)
    }

    /**
     * The description text is always set. The list is shown only when `mirroUse` is true.
     */
    fun populateAdvice(advice: AdvicePresentation) {
        populateAdviceText(advice.adviceText)

        binding.mirroRecyclerView.isVisible = advice.mirroUse
        val items = ArrayList<AdviceItem>()

        // The list holds the tips item first, with its loading flag off, followed by the outcomes
        // in order. With two outcomes there are three items. With null outcomes only the tips item
        // remains.
        if (advice.mirroUse) {
            items.add(
                AdviceItem.AdviceMirroItem(
                    advice.mirro.title,
                    advice.mirro.shortDescription,
                    advice.mirro.link,
                    advice.mirro.blogId,
                    advice.mirro.longDescription,
                    false
                )
            )

            advice.outcomes?.map {
                AdviceItem.AdviceOutcomeItem(it.title, it.description, it.link, it.linkText)
            }?.let(items::addAll)

            adapter.setItems(items)
        } else {
            // This sets the same converted HTML again. The link movement method set by
            // `populateAdviceText` stays in place.
            binding.adviceDescription.text = HtmlUtil.fromHtml(advice.adviceText)
        }

        binding.chatButton.setOnClickListener {
            viewModel.trackEvent(EventKey.SelfTestStartChat)
            navigateSafe(R.id.chatFragment)
        }

        // A closed trajectory hides the close button even when `canClose` was true. The toolbar
        // title becomes the tips title, then " - ", then the creation date in
        // `DATE_MESSAGE_FORMAT`.
        if (advice.isClosed) {
            binding.closeTrajectoryButton.visibility = View.GONE
            binding.adviceTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            binding.toolbarView.title =
                advice.mirro.title + " - " +
                DateFormat.DATE_MESSAGE_FORMAT.format(advice.createdDate)
        }
    }

    /**
     * Outcome links from the adapter also land here, so every opened link is tracked before the
     * custom tab opens.
     */
    fun navigateToMiroLink(link: String) {
        viewModel.trackEvent(EventKey.SelfTestOpenTips)
        viewModel.trackUrl(link)
        CustomTabBuilder.openUrl(
            requireContext(),
            link,
            R.color.mi_tertiary_action
        )
    }

    fun populateAdviceText(advice: String) {
        // Without `LinkMovementMethod`, the links in the converted HTML would show but not react
        // to taps.
        binding.adviceDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.adviceDescription.text = HtmlUtil.fromHtml(advice)
    }

    /**
     * The chat button and the list are hidden, and the title is replaced. No trajectory is loaded
     * in this mode.
     */
    fun populateHealthyAdvice(healthyAdvice: String) {
        binding.chatButton.gone()
        populateAdviceText(healthyAdvice)
        binding.adviceTitle.text = getString(R.string.title_healthy_self_test_result)
        binding.mirroRecyclerView.visibleOrGone(false)
    }

    companion object
}
