/*
 * Runs the home screen: it inflates the view binding, sets up the toolbar, the chat button and an
 * optional self-test child fragment, then collects many view-model flows and turns each emission
 * into view changes or navigation. The chat button goes either straight to chat or into triage,
 * whose QuestionnaireState results come back through a flow and are routed by handleTriageState.
 * The appointment area shows a booked appointment (a complex card when it has an id, a simple one
 * otherwise) or an offer to book one, and gives the appointment button the primary style unless
 * config keeps chat primary. Dialog results come back through the home back stack entry's saved
 * state handle and are read each time that entry resumes.
 */
package nl.selvilin.ui.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import berlin.volders.badger.BadgeShape
import berlin.volders.badger.Badger
import berlin.volders.badger.CountBadge
import com.google.android.material.button.MaterialButton
import com.zenrelia.innolib.utils.navigateSafe
import io.sentry.Sentry
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.appointment.HomeAppointment
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.model.home.ServiceAvailable
import nl.selvilin.domain.model.home.ServiceUnavailable
import nl.selvilin.domain.model.profile.PrivacyStatementAvailability
import nl.selvilin.selftest.home.SelfTestHomeFragment
import nl.selvilin.ui.R
import nl.selvilin.ui.appointment.model.AppointmentViewType
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.databinding.ComplexAppointmentLayoutBinding
import nl.selvilin.ui.databinding.FragmentHomeBinding
import nl.selvilin.ui.databinding.SimpleAppointmentLayoutBinding
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.TriageStatePresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.CustomTabBuilder
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.DialogUtils
import nl.selvilin.ui.utilities.extensions.createLocalDateTime
import nl.selvilin.ui.utilities.extensions.dayDifferenceWith
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import nl.selvilin.ui.utilities.extensions.toReadableDay
import nl.selvilin.ui.utilities.extensions.toReadableMinute
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Most UI steps are open so subclasses can swap layouts or hide sections, while the view model and
 * config provider decide what is shown.
 */
open class HomeFragment : BaseLockableFragment() {
    val viewModel: HomeViewModel by viewModel()

    val uiConfigProvider: UiConfigProvider by inject()

    /**
     * Set in onCreateView; any use before that, such as from a view-model callback, throws because
     * the property is lateinit.
     */
    lateinit var binding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs before the observers start so the toolbar, chat button and self-test
        // container are ready when the first flow values arrive.
        hideSoftwareKeyboardIfNeeded()
        setupWindowInsets()
        setupUi()
        observeViewModel()
        observeDialogResult()
        viewModel.trackPage(PageName.HOME)
        // Back on the home screen closes the activity instead of popping the navigation stack;
        // tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        // Checked on each view creation, so returning to this screen with an expired trial shows
        // the dialog again.
        if (viewModel.hasTrialExpired) {
            showTrialExpiredDialog()
        }

        // The privacy check may emit into observePrivacyPolicyNeedsConfirmation, which is already
        // being collected, so the dialog it triggers is not missed.
        viewModel.checkPrivacyStatementDialogAvailability()
        checkIntakeAppointment()
    }

    open fun setupWindowInsets() {
        applyWindowInsets(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // These refreshes run on every resume, so status, unread count and chat text update after
        // returning from chat or dialogs.
        viewModel.checkOnlineStatus()
        viewModel.hasConversationStarted()
        viewModel.canCreateAppointment()
        viewModel.getUnreadMessages()
        // All three conditions must hold; the && chain stops at the first false one, so
        // hasReviewPeriodPassed is only asked when a prompt is wanted and the config allows it.
        if (viewModel.shouldShowReviewPrompt() && uiConfigProvider.isInAppReviewAvailable && viewModel.hasReviewPeriodPassed()) {
            showCustomAppReviewDialog()
        }
    }

    open fun setupUi() {
        with(binding.toolbarView) {
            // The profile icon comes from config so each tenant can supply its own drawable,
            // resolved against the activity theme.
            rightButtonIcon = (
                ResourcesCompat.getDrawable(resources, uiConfigProvider.profileIcon, requireActivity().theme)
            )
            setOnRightButtonAction {
                viewModel.trackEvent(EventKey.StartProfile)
                navigateSafe(HomeFragmentDirections.actionHomeFragmentToProfileFragment())
            }
        }

        binding.appNameView.text = uiConfigProvider.tenantName

        if (uiConfigProvider.hasCenteredHomeTitle) {
            binding.appNameView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        if (uiConfigProvider.isSelfTestAvailable) {
            // The child fragment manager restores its children after the view is recreated, so
            // this check keeps a second SelfTestHomeFragment from being stacked in the same
            // container.
            if (childFragmentManager.findFragmentById(R.id.startSelfTestFragment) == null) childFragmentManager.commit {
                setReorderingAllowed(true)
                add(
                    R.id.startSelfTestFragment,
                    SelfTestHomeFragment.newInstance()
                )
            }
            binding.startSelfTestFragment.visibility = View.VISIBLE
        }

        binding.chatButton.setOnClickListener {
            chatButtonClicked()
        }
    }

    open fun chatButtonClicked() {
        // With triage enabled the tap only asks the view model to start; navigation happens later
        // when handleTriageState gets the result.
        if (uiConfigProvider.isTriageAvailable) {
            viewModel.startTriage()
        } else {
            startChat()
        }
    }

    private fun startChat() {
        viewModel.trackEvent(EventKey.StartChat)
        navigateSafe(HomeFragmentDirections.actionHomeFragmentToChatFragment())
    }

    private fun observeViewModel() {
        launchScopeStarted {
            // Each flow gets its own coroutine, so one flow that emits rarely or slowly never
            // blocks the others.
            launch { viewModel.observeConversationStarted().collect { setChatButtonText(it) } }
            launch {
                viewModel.observeHomeAppointment().collect {
                    // A null appointment means there is nothing booked, so the card is hidden and
                    // the chat button goes back to primary.
                    if (it == null) hideAppointment() else populateAppointment(it)
                }
            }
            launch { viewModel.observeServiceAvailability().collect { it?.let(::populateServiceAvailability) } }
            launch { viewModel.observeCreateAppointment().collect { it?.let(::populateCreateAppointment) } }
            launch {
                viewModel.observeDialogModel().collect {
                    // Null emissions are skipped so that a cleared dialog model does not open an
                    // empty dialog.
                    if (it != null) {
                        navigateSafe(
                            HomeFragmentDirections.actionGlobalGenericDialogFragment(
                                dialogModel = it
                            )
                        )
                    }
                }
            }
            launch { viewModel.observePrivacyPolicyNeedsConfirmation().collect { it?.let(::showPrivacyPolicyDialog) } }
            launch {
                viewModel.observeMissingUserFields().collect {
                    // Only true opens the missing-info dialog; false emissions leave the screen as
                    // it is.
                    if (it) {
                        showMissingUserInfoDialog()
                    }
                }
            }
            launch { viewModel.observeTriageState().collect { handleTriageState(it) } }
            launch { viewModel.observeCanCreateReport().collect { populateReportSection(it) } }
            launch { viewModel.observeUnreadMessages().collect { it?.let(::populateUnreadMessages) } }
        }
    }

    fun handleTriageState(questionnaireState: QuestionnaireState) {
        // NEW and IN_PROGRESS both resume the questionnaire, FINISHED skips it and opens chat, and
        // the closed states show a dialog. Any state not listed, other than Loading and Error,
        // just clears the spinner.
        when (questionnaireState) {
            is QuestionnaireState.Success -> when (questionnaireState.triageModel.state) {
                TriageStatePresentation.NEW, TriageStatePresentation.IN_PROGRESS -> startTriage(questionnaireState.triageModel)
                TriageStatePresentation.FINISHED -> startChat()
                TriageStatePresentation.CLOSED -> showTriageNotAvailableDialog(questionnaireState.triageModel)
                TriageStatePresentation.PERMANENTLY_CLOSED -> showTriagePermanentlyClosedDialog(questionnaireState.triageModel)
                TriageStatePresentation.FINISHED_TO_HOME -> showGenericDialog(questionnaireState.triageModel)
                TriageStatePresentation.EHIC_UPLOAD -> navigateToEhicUploading()
            }
            is QuestionnaireState.Error -> {
                showTriageLoadingBar(false)
                // The spinner is cleared first so the chat button is enabled again and the user
                // can retry after the toast.
                Toast.makeText(requireContext(), R.string.triage_error_start_message, Toast.LENGTH_SHORT).show()
            }
            QuestionnaireState.Loading -> showTriageLoadingBar(true)
            else -> showTriageLoadingBar(false)
        }
    }

    open fun showTriageLoadingBar(isLoading: Boolean) {
        // The chat button is disabled while loading so repeated taps cannot start triage twice.
        binding.buttonProgress.isVisible = isLoading
        binding.chatButton.isEnabled = isLoading.not()
    }

    /**
     * Kept as a second name for showTriageLoadingBar so callers can use either.
     */
    fun setProgressBarCircle(isLoading: Boolean) = showTriageLoadingBar(isLoading)

    private fun startTriage(triageModel: TriageModel) {
        // The spinner is cleared after navigating, so the button is enabled again when the user
        // comes back.
        navigateSafe(HomeFragmentDirections.actionHomeFragmentToTriageStarterFragment(triageModel))
        showTriageLoadingBar(false)
    }

    fun navigateToEhicUploading() {
        navigateSafe(HomeFragmentDirections.actionHomeFragmentToEhicUploadingFragment())
        showTriageLoadingBar(false)
    }

    /**
     * The model may be null; a null model or a model without a popup both fall back to the fixed
     * triage-not-available dialog.
     */
    fun showTriageNotAvailableDialog(triageModel: TriageModel?) {
        showTriageLoadingBar(false)
        val popup = triageModel?.popup
        if (popup != null) {
            // The popup from the server is shown through the generic dialog action, and the
            // go-to-home action key is passed along with it.
            showTriageCustomDialog(
                popup,
                ChatFragmentDirections::actionGlobalGenericDialogFragment,
                TRIAGE_ACTION_GO_TO_HOME
            )
        } else {
            navigateSafe(
                HomeFragmentDirections.actionHomeFragmentToTriageNotAvailableDialogFragment()
            )
        }
    }

    private fun showTriagePermanentlyClosedDialog(triageModel: TriageModel) {
        // The page is tracked before any dialog is chosen, so it is counted whether or not the
        // server sent a popup.
        viewModel.trackPage(PageName.TRIAGE_PERMANENTLY_CLOSED)
        showTriageLoadingBar(false)
        val popup = triageModel.popup
        if (popup != null) {
            showTriageCustomDialog(
                popup,
                ChatFragmentDirections::actionGlobalGenericDialogFragment,
                TRIAGE_ACTION_GO_TO_HOME
            )
        } else {
            // Without a server popup, a fixed dialog built from local strings with a single OK
            // button is shown.
            navigateSafe(
                HomeFragmentDirections.actionGlobalGenericDialogFragment(
                    DialogModel(
                        title = getString(R.string.triage_permanently_closed_dialog_title),
                        description = getString(R.string.triage_permanently_closed_dialog_description),
                        primaryButtonText = getString(R.string.ok)
                    )
                )
            )
        }
    }

    fun showGenericDialog(triageModel: TriageModel) {
        // When the model has no popup, this only tracks the event and clears the spinner, and no
        // dialog appears.
        viewModel.trackEvent(EventKey.TriageActionGoToHome)
        showTriageLoadingBar(false)
        triageModel.popup?.let { popup ->
            showTriageCustomDialog(
                popup,
                ChatFragmentDirections::actionGlobalGenericDialogFragment,
                TRIAGE_ACTION_GO_TO_HOME
            )
        }
    }

    private fun observeDialogResult() {
        // getBackStackEntry throws IllegalArgumentException when homeFragment is not on the back
        // stack; the error goes to Sentry and dialog results are then not handled for this view.
        val backStackEntry = try {
            findNavController().getBackStackEntry(R.id.homeFragment)
        } catch (exception: IllegalArgumentException) {
            Sentry.captureException(exception)
            null
        }

        backStackEntry?.let { navBackStackEntry ->
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Both keys must be present; if either is missing the observer returns early
                    // without removing them, so they stay for the next resume.
                    if (navBackStackEntry.savedStateHandle.contains("cancel_reason")) {
                        val reason = navBackStackEntry.savedStateHandle.get<String>("cancel_reason") ?: return@LifecycleEventObserver
                        val appointmentId = navBackStackEntry.savedStateHandle.get<String>("appointment_id") ?: return@LifecycleEventObserver
                        viewModel.trackEvent(EventKey.AppointmentsDeleteConfirm)
                        viewModel.cancelAppointment(reason, appointmentId)
                        navBackStackEntry.savedStateHandle.remove<String>("cancel_reason")
                        navBackStackEntry.savedStateHandle.remove<String>("appointment_id")
                    }

                    if (navBackStackEntry.savedStateHandle.contains("CLOSE_CURRENT_REPORTING")) {
                        val primaryClicked = navBackStackEntry.savedStateHandle.get<Boolean>("IS_PRIMARY_CLICKED")
                        // Only an explicit false starts a new report; true or a missing value only
                        // clears the keys below.
                        if (primaryClicked == false) {
                            viewModel.setHasOpenReport()
                            navigateSafe(HomeFragmentDirections.actionHomeFragmentToSelectReportedPersonFragment())
                        }
                        // The keys are removed after each handling so the same result is not
                        // handled again on the next resume.
                        navBackStackEntry.savedStateHandle.remove<Boolean>("CLOSE_CURRENT_REPORTING")
                        navBackStackEntry.savedStateHandle.remove<Boolean>("IS_PRIMARY_CLICKED")
                    }

                    if (navBackStackEntry.savedStateHandle.contains("is_privacy_confirmed")) {
                        // Confirming the privacy statement moves on to the missing-user-info
                        // check, which may then emit true and open that dialog.
                        viewModel.checkMissingUserInfo()
                        navBackStackEntry.savedStateHandle.remove<Boolean>("is_privacy_confirmed")
                    }
                }
            }

            // The back stack entry lives longer than this view, so each view creation adds a new
            // observer here.
            navBackStackEntry.lifecycle.addObserver(observer)

            // Removing the observer when the view is destroyed stops observers from piling up and
            // stops callbacks from running against a dead binding after the view is recreated.
            viewLifecycleOwner.lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        navBackStackEntry.lifecycle.removeObserver(observer)
                    }
                }
            )
        }
    }

    // No report section by default
    open fun populateReportSection(canCreate: Boolean) {}

    /**
     * messageId is passed to the booking screen so the new appointment is linked to that message.
     */
    open fun populateCreateAppointment(messageId: String) {
        binding.appointmentComponent.isVisible = true
        binding.appointmentLayoutTitle.isVisible = true

        val appointmentBinding = SimpleAppointmentLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        appointmentBinding.appointmentIcon.isVisible = false
        appointmentBinding.appointmentTitle.text = getString(R.string.home_make_appointment_title)
        appointmentBinding.appointmentButton.text = getString(R.string.home_make_appointment_button)
        appointmentBinding.appointmentButton.setOnClickListener {
            viewModel.trackEvent(EventKey.AppointmentsCreateFromHomescreen)
            navigateSafe(HomeFragmentDirections.actionHomeFragmentToAppointmentFragment(messageId = messageId))
        }
        addSimpleAppointment(appointmentBinding)

        // The booking button becomes primary and chat becomes secondary, so only one button looks
        // primary at a time.
        if (!uiConfigProvider.isChatButtonAlwaysPrimary) {
            styleExtraButton(true, appointmentBinding.appointmentButton)
            styleChatButton(false)
        }
    }

    open fun hideAppointment() {
        binding.appointmentComponent.isVisible = false
        binding.appointmentLayoutTitle.isVisible = false

        // With no appointment, chat is the only action and gets the primary style back.
        if (!uiConfigProvider.isChatButtonAlwaysPrimary) {
            styleChatButton(true)
        }
    }

    open fun populateAppointment(homeAppointment: HomeAppointment) {
        binding.appointmentComponent.isVisible = true
        binding.appointmentLayoutTitle.isVisible = true
        // Old cards are cleared first, so each emission replaces the card instead of adding
        // another one.
        binding.appointmentComponent.removeAllViews()

        // An appointment with an id can be edited and cancelled, so it gets the complex card; one
        // without an id only gets start-video.
        val button = if (homeAppointment.id != null) {
            handleComplexAppointment(homeAppointment)
        } else {
            handleSimpleAppointment(homeAppointment)
        }

        if (!uiConfigProvider.isChatButtonAlwaysPrimary) {
            styleExtraButton(true, button)
            styleChatButton(false)
        }
    }

    fun handleSimpleAppointment(homeAppointment: HomeAppointment): MaterialButton {
        val appointmentBinding = SimpleAppointmentLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        appointmentBinding.appointmentTitle.text =
            getString(R.string.home_appointment_date, DateFormat.APPOINTMENT_FORMAT.format(homeAppointment.startTime.createLocalDateTime()))
        appointmentBinding.appointmentButton.text = getString(R.string.home_appointment_start)
        // The button is disabled until video is enabled, and a tap listener is only set when a
        // video URL exists, so an enabled button with no URL does nothing.
        appointmentBinding.appointmentButton.isEnabled = homeAppointment.isVideoEnabled
        homeAppointment.videoUrl?.let { videoUrl ->
            appointmentBinding.appointmentButton.setOnClickListener {
                viewModel.trackEvent(EventKey.OnlineGpStartVideoChatFromHomescreen)
                openVideoTab(url = videoUrl)
            }
        }

        addSimpleAppointment(appointmentBinding)
        return appointmentBinding.appointmentButton
    }

    fun handleComplexAppointment(homeAppointment: HomeAppointment): MaterialButton {
        val appointmentBinding = ComplexAppointmentLayoutBinding.inflate(LayoutInflater.from(requireContext()))
        appointmentBinding.appointmentTitle.text =
            getString(R.string.home_appointment_date, DateFormat.APPOINTMENT_FORMAT.format(homeAppointment.startTime.createLocalDateTime()))
        appointmentBinding.appointmentSubtitle.text =
            getString(R.string.home_appointment_subtitle, homeAppointment.caretakerName)
        appointmentBinding.appointmentButton.text = getString(R.string.home_appointment_start)
        appointmentBinding.appointmentButton.isEnabled = homeAppointment.isVideoEnabled

        if (homeAppointment.isEditingEnabled) {
            appointmentBinding.editButton.isVisible = true
            // Cancelling is offered only when isIntake is exactly false; a null value hides the
            // button, the same as for an intake appointment.
            appointmentBinding.cancelButton.isVisible = homeAppointment.isIntake == false
        } else {
            appointmentBinding.editButton.isVisible = false
            appointmentBinding.cancelButton.isVisible = false
        }

        appointmentBinding.appointmentButton.setOnClickListener {
            // Unlike the simple card, a tap here without a URL shows a dialog saying the video
            // link is missing instead of doing nothing.
            homeAppointment.videoUrl?.let { videoUrl ->
                viewModel.trackEvent(EventKey.StartVideo)
                openVideoTab(videoUrl)
            } ?: run {
                showVideoUrlUnavailable()
            }
        }
        appointmentBinding.editButton.setOnClickListener {
            navigateSafe(
                HomeFragmentDirections.actionHomeFragmentToAppointmentFragment(
                    viewType = AppointmentViewType.RESCHEDULE,
                    appointmentId = homeAppointment.id,
                    isEditIntakeAppointment = homeAppointment.isIntake ?: false
                )
            )
        }
        appointmentBinding.cancelButton.setOnClickListener {
            viewModel.trackEvent(EventKey.AppointmentsDelete)
            navigateSafe(
                HomeFragmentDirections.actionHomeFragmentToCancelAppointmentAlertDialogFragment(homeAppointment.id!!)
            )
        }

        addComplexAppointment(appointmentBinding)
        return appointmentBinding.appointmentButton
    }

    open fun addSimpleAppointment(appointmentBinding: SimpleAppointmentLayoutBinding) {
        binding.appointmentComponent.addView(appointmentBinding.root)
    }

    open fun addComplexAppointment(appointmentBinding: ComplexAppointmentLayoutBinding) {
        binding.appointmentComponent.addView(appointmentBinding.root)
    }

    fun openVideoTab(url: String) {
        // The flag is set on the view model before the tab opens, so the view model can see that a
        // call was started once the user comes back.
        viewModel.videoCallIsStarted = true
        CustomTabBuilder.openUrl(requireContext(), url, R.color.mi_tertiary_action)
    }

    fun showVideoUrlUnavailable() {
        DialogUtils.createOkDialog(
            requireContext(),
            R.string.home_appointment_title,
            R.string.appointment_error_no_link
        ).show()
    }

    open fun setChatButtonText(hasConversation: Boolean) {
        binding.chatButton.text = if (hasConversation) {
            getString(R.string.resume_chat)
        } else {
            getString(R.string.start_chat)
        }
    }

    open fun populateUnreadMessages(unreadMessages: Int) {
        // For a positive count, Badger wraps the chat icon with a circular count badge at the
        // top-end corner, in error and light-text colors; zero or a negative count gives the plain
        // icon.
        binding.chatButton.icon = if (unreadMessages > 0) {
            val drawable = Badger.sett(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_chat, requireActivity().theme),
                CountBadge.Factory(
                    BadgeShape.circle(0.65f, Gravity.TOP or Gravity.END),
                    resources.getColor(R.color.mi_error, requireActivity().theme),
                    resources.getColor(R.color.mi_text_light, requireActivity().theme)
                )
            )

            (drawable.badge as CountBadge).setCount(unreadMessages)

            // The wrapper's drawable, not the raw icon, is returned so the badge is drawn on the
            // button.
            drawable.drawable
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_chat, requireActivity().theme)
        }
    }

    /**
     * Same as styleChatButton except for the non-primary text color, which uses the
     * disabled-secondary color instead of the plain secondary one.
     */
    fun styleExtraButton(isEnabled: Boolean, button: MaterialButton) {
        val colorButtonResource = if (isEnabled) R.color.primary_button_selector else R.color.secondary_button_selector
        val textColorResource = if (isEnabled) R.color.mi_text_color_on_primary else R.color.mi_text_color_on_disabled_secondary
        val buttonTintList = resources.getColorStateList(colorButtonResource, requireActivity().theme)
        @ColorInt
        val iconTintColor = resources.getColor(textColorResource, requireActivity().theme)
        button.backgroundTintList = buttonTintList
        button.iconTint = ColorStateList.valueOf(iconTintColor)
        button.setTextColor(iconTintColor)
    }

    /**
     * The chat button is the default target, but any MaterialButton can be passed for the same
     * primary or secondary look.
     */
    fun styleChatButton(isPrimary: Boolean, chatButton: MaterialButton = binding.chatButton) {
        val colorButtonResource = if (isPrimary) R.color.primary_button_selector else R.color.secondary_button_selector
        val textColorResource = if (isPrimary) R.color.mi_text_color_on_primary else R.color.mi_text_color_on_secondary
        val buttonTintList = resources.getColorStateList(colorButtonResource, requireActivity().theme)
        @ColorInt
        val iconTintColor = resources.getColor(textColorResource, requireActivity().theme)
        chatButton.backgroundTintList = buttonTintList
        chatButton.iconTint = ColorStateList.valueOf(iconTintColor)
        chatButton.setTextColor(iconTintColor)
    }

    open fun populateServiceAvailability(serviceAvailability: ServiceAvailability) {
        // The status row appears with the first non-null value and is not hidden again by this
        // method.
        binding.onlineStatusContainer.isVisible = true
        binding.chatAvailableTextDrawable.setImageResource(determineChatAvailableTextDrawable(serviceAvailability))
        binding.chatAvailableText.text = determineChatAvailableText(serviceAvailability)
    }

    fun determineChatAvailableTextDrawable(serviceAvailability: ServiceAvailability): Int {
        return when (serviceAvailability) {
            is ServiceAvailable -> R.drawable.ic_online_indicator
            is ServiceUnavailable -> R.drawable.ic_offline_indicator
        }
    }

    /**
     * When offline with a next opening time at 9:05 today, the day difference is 0 and the today
     * string gets a time built from the hour 9 and the minute formatted by toReadableMinute. On a
     * later day the readable day is added, and without a time the short message is used.
     */
    fun determineChatAvailableText(serviceAvailability: ServiceAvailability): String {
        return when (serviceAvailability) {
            is ServiceAvailable -> resources.getString(R.string.team_online_info)
            is ServiceUnavailable -> {
                serviceAvailability.nextOpeningTime?.let { localDateTime ->
                    val displayTime = "${localDateTime.hour}:${localDateTime.minute.toReadableMinute}"
                    val currentLocalDateTime = LocalDateTime.now()
                    val localDateTimeDifference = localDateTime.dayDifferenceWith(currentLocalDateTime)
                    if (localDateTimeDifference == 0) {
                        resources.getString(R.string.team_offline_info_today, displayTime)
                    } else {
                        resources.getString(R.string.team_offline_info, displayTime, localDateTime.toReadableDay(requireContext()))
                    }
                } ?: resources.getString(R.string.team_offline_info_short)
            }
        }
    }

    fun showTrialExpiredDialog() {
        navigateSafe(HomeFragmentDirections.actionHomeFragmentToTrialExpiredDialog())
    }

    fun showPrivacyPolicyDialog(data: PrivacyStatementAvailability) {
        // When there is no update to confirm, the flow goes straight to the missing-info check
        // that confirming would have started.
        if (data.isUpdateAvailable) {
            viewModel.trackEvent(EventKey.UserPrivacyDialogShown)
            navigateSafe(HomeFragmentDirections.actionHomeFragmentToPrivacyPolicyDialog(url = data.privacyUrl))
        } else {
            viewModel.checkMissingUserInfo()
        }
    }

    fun checkIntakeAppointment() {
        // While no intake appointment is booked, every creation of this view sends the user to the
        // intake booking screen.
        if (uiConfigProvider.hasIntakeAppointmentFeature) {
            if (viewModel.isIntakeAppointmentScheduled().not()) {
                navigateSafe(
                    HomeFragmentDirections.actionHomeFragmentToAppointmentFragment(
                        isIntake = true
                    )
                )
            }
        }
    }

    fun showCustomAppReviewDialog() {
        // The caller checks that the prompt is due, so this method only navigates.
        navigateSafe(HomeFragmentDirections.actionHomeFragmentToInAppReviewDialog())
    }

    fun showMissingUserInfoDialog() {
        navigateSafe(HomeFragmentDirections.actionHomeFragmentToMissingUserInfoDialog())
    }

    companion object {
        /**
         * The action key passed with server popups shown from triage dialogs.
         */
        private const val TRIAGE_ACTION_GO_TO_HOME = "FINISH_TO_HOME"
    }
}
