/*
 * Drives the self-test card on the home screen. It switches between a "start self-test" state and
 * an "open trajectory" state based on the view model's trajectory status, and recolours the
 * self-test button from appointment data. onViewCreated stores the activity theme, wires the start
 * button and launches three collectors inside launchScopeStarted. The fields subtitleText and
 * theme are shared: showTrajectory and showBeginSelfTest write subtitleText, and the start
 * button's click reads it. onResume forwards to the view model on every resume.
 */
package nl.selvilin.selftest.home

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import com.zenrelia.innolib.utils.navigateSafe
import kotlinx.coroutines.launch
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.selftest.selftest.model.NoTrajectoryFoundException
import nl.selvilin.selftest.selftest.advice.GetTrajectoryRequestStatus
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseViewBindingFragment
import nl.selvilin.ui.databinding.FragmentSelftestHomeBinding
import nl.selvilin.ui.home.GetHomeAppointmentRequestStatus
import nl.selvilin.ui.utilities.applyBoldStyle
import nl.selvilin.ui.utilities.applyLightFontWeight
import nl.selvilin.ui.utilities.applyTextColor
import nl.selvilin.ui.utilities.applyTextSize
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfTestHomeFragment : BaseViewBindingFragment<FragmentSelftestHomeBinding>(
    FragmentSelftestHomeBinding::inflate
) {

    /**
     * Subtitle of the trajectory currently shown, or null after showBeginSelfTest. It is read at
     * click time as the "mirroModuleName" argument.
     */
    private var subtitleText: String? = null
    /**
     * Assigned in onViewCreated before any collector starts, because styleTestButton and
     * appendStyledSubtitle read it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var theme: Resources.Theme
    private val viewModel by viewModel<SelfTestHomeViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        theme = requireActivity().theme
        // The bundle is built on each click, so it carries whatever subtitleText holds at that
        // moment, which may be null.
        binding.startSelfTestButton.setOnClickListener {
            viewModel.trackEvent(EventKey.SelfTestCloseHomeTrajectory)
            navigateSafe(
                resId = R.id.action_home_destination_to_self_test_confirm_destination,
                args = bundleOf("mirroModuleName" to subtitleText),
            )
        }
        launchScopeStarted {
            launch {
                viewModel.getTrajectoryStatus.collect { status ->
                    when (status) {
                        is GetTrajectoryRequestStatus.Error -> {
                            // Only a missing trajectory switches to the begin state. Any other
                            // error leaves the card as it was.
                            if (status.error is NoTrajectoryFoundException) {
                                showBeginSelfTest()
                            }
                        }

                        GetTrajectoryRequestStatus.Idle -> {
                            // Idle
                        }

                        is GetTrajectoryRequestStatus.Success -> {
                            // Each Success re-renders the text and replaces the button's click
                            // listener with one bound to this trajectory id.
                            showTrajectory(
                                subtitle = status.advicePresentation.mirro.title,
                                trajectoryId = status.advicePresentation.id,
                            )
                        }
                    }
                }
            }
            // This collector and the appointment-status collector both call styleTestButton, so
            // the flow that emits last decides the button's colours.
            launch {
                viewModel.canCreateAppointment.collect { canCreateAppointment ->
                    styleTestButton(canCreateAppointment)
                }
            }
            launch {
                viewModel.getAppointmentStatus.collect { status ->
                    when (status) {
                        is GetHomeAppointmentRequestStatus.Error -> styleTestButton(false)
                        GetHomeAppointmentRequestStatus.Idle -> {
                            // Idle
                        }

                        is GetHomeAppointmentRequestStatus.Success -> styleTestButton(
                            status.homeAppointment.isVideoEnabled
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * true selects the secondary selector and on-secondary text colour; false selects the primary
     * pair. Both are resolved against the stored activity theme.
     */
    private fun styleTestButton(isAppointmentEnabled: Boolean) {
        val backgroundTintStateList = if (isAppointmentEnabled) {
            resources.getColorStateList(R.color.secondary_button_selector, theme)
        } else {
            resources.getColorStateList(R.color.primary_button_selector, theme)
        }
        val textColor = if (isAppointmentEnabled) {
            resources.getColor(R.color.mi_text_color_on_secondary, theme)
        } else {
            resources.getColor(R.color.mi_text_color_on_primary, theme)
        }
        binding.selfTestButton.backgroundTintList = backgroundTintStateList
        binding.selfTestButton.setTextColor(textColor)
    }

    private fun showTrajectory(
        subtitle: String,
        trajectoryId: Long,
    ) = binding.startSelfTestLayout.visible().run {
        // Set before the button is rebound, so a later click on the start button forwards this
        // subtitle.
        subtitleText = subtitle
        val title = getString(R.string.trajectory_home_title)

        binding.selfTestText.text = createStyledTitleWithSubtitle(title, subtitle)

        setupOpenTrajectoryButton(trajectoryId)
    }

    /**
     * Produces "title subtitle" with separate spans per part. For title "Abc" and subtitle "Xy",
     * the title spans cover 0..3, the space sits at 3 unstyled, and the subtitle spans cover 4..6.
     */
    private fun createStyledTitleWithSubtitle(
        title: String,
        subtitle: String,
    ): SpannableStringBuilder = SpannableStringBuilder().apply {
        appendStyledTitle(this, title)
        append(" ")
        appendStyledSubtitle(this, subtitle)
    }

    private fun appendStyledTitle(
        builder: SpannableStringBuilder,
        title: String,
    ) {
        // Offsets are taken from the builder's current length, so spans cover only the appended
        // title, not earlier text.
        val titleStart = builder.length
        builder.append(title)
        val titleEnd = builder.length
        // The title is set to 17 and the subtitle to 15, so the title stays visually larger.
        builder.applyTextSize(titleStart, titleEnd, 17f, resources)
        builder.applyBoldStyle(titleStart, builder.length)
    }

    private fun appendStyledSubtitle(
        builder: SpannableStringBuilder,
        subtitle: String,
    ) {
        // Starts after the title and the separating space, for example 4 when the title has three
        // characters.
        val subtitleStart = builder.length
        builder.append(subtitle)

        builder.applyTextSize(subtitleStart, builder.length, 15f, resources)
        builder.applyTextColor(subtitleStart, builder.length, resources, theme)
        builder.applyLightFontWeight(subtitleStart, builder.length, requireContext())
    }

    private fun setupOpenTrajectoryButton(
        trajectoryId: Long,
    ) {
        binding.selfTestButton.apply {
            text = getString(R.string.open_trajectory_button)
            setOnClickListener {
                viewModel.trackEvent(EventKey.SelfTestOpenHome)
                // Records the current epoch time in milliseconds before navigating to the advice
                // screen.
                viewModel.saveLastInAppReviewTriggerTimestamp(System.currentTimeMillis())
                navigateSafe(
                    resId = R.id.adviceFragment,
                    args = bundleOf(
                        "canClose" to true,
                        "trajectory_id" to trajectoryId,
                    ),
                )
            }
        }
    }

    /**
     * Hides the trajectory layout and resets subtitleText to null. The start button then sends a
     * null module name.
     */
    private fun showBeginSelfTest() = binding.startSelfTestLayout.gone().run {
        subtitleText = null
        binding.selfTestText.text = getString(R.string.self_test_title)

        setupStartSelfTestButton()
    }

    private fun setupStartSelfTestButton() {
        binding.selfTestButton.apply {
            text = getString(R.string.start_self_test_button)
            setOnClickListener {
                viewModel.trackEvent(EventKey.SelfTestHomeStart)
                navigateSafe(
                    resId = R.id.action_home_destination_to_self_test_destination,
                    navOptions = createSelfTestNavOptions()
                )
            }
        }
    }

    /**
     * Pops every destination above homeFragment while keeping homeFragment itself, then applies
     * slide animations in both directions.
     */
    private fun createSelfTestNavOptions() = NavOptions.Builder()
        .setPopUpTo(R.id.homeFragment, inclusive = false)
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_left)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()

    companion object {

        fun newInstance() = SelfTestHomeFragment()
    }
}
