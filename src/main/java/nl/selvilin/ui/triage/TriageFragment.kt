/*
 * Runs a step-by-step triage questionnaire: it builds a view for each question model, slides it
 * into the view slider and sends answers, skips and "previous" requests to the view model, whose
 * state flow decides the next screen. Dialogs are opened by navigating to dialog destinations, and
 * their results come back through the saved state handle of the triageStarterFragment back stack
 * entry, which is read on each resume and cleared after handling. Photo attachments come from the
 * camera or the document picker through activity result contracts. The pending camera URI and the
 * attachment list survive recreation through the instance state bundle. currentPage holds the most
 * recently built step view, and the callbacks handed to step views act on it.
 */
package nl.selvilin.ui.triage

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.TAG
import com.zenrelia.innolib.utils.navigateSafe
import com.zenrelia.questionnaire.domain.orchestrator.ChangeDirection
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageName
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.chat.ChatFragmentDirections
import nl.selvilin.ui.chat.models.AttachmentChoice
import nl.selvilin.ui.chat.models.AttachmentsErrorTypes
import nl.selvilin.ui.databinding.FragmentMainTriageBinding
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageActionTypePresentation
import nl.selvilin.ui.triage.model.TriageAddAttachmentRequestStatus
import nl.selvilin.ui.triage.model.TriageModel
import nl.selvilin.ui.triage.model.UploadImageModel
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.triage.questionnaire.TriageStepView
import nl.selvilin.ui.triage.questionnaire.stepmodels.TriageStepAnswer
import nl.selvilin.ui.utilities.DialogUtils
import nl.selvilin.ui.utilities.extensions.getFileName
import nl.selvilin.ui.utilities.extensions.gone
import nl.selvilin.ui.utilities.extensions.invisible
import nl.selvilin.ui.utilities.extensions.showTriageCustomDialog
import nl.selvilin.ui.utilities.extensions.visible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Passes itself as the functionProvider to TriageQuestionViewBuilder, so each step view calls back
 * into the lambdas returned by the overrides below. The class is open so that
 * navigateToPreviousScreen can be overridden.
 */
open class TriageFragment : BaseLockableFragment(), TriageViewFunctionProvider {
    /**
     * Set only when the builder returns a view. Next, previous, skip and "don't know" all read it,
     * so they need at least one built step, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var currentPage: TriageStepView<*>
    /**
     * Holds an ASK_FOR_CHAT model while the urgency dialog is open, so that "continue" can still
     * show that model's question afterwards.
     */
    private var modelAfterUrgency: TriageModel? = null

    private lateinit var binding: FragmentMainTriageBinding
    /**
     * Reading triageModel from these args can throw when the fragment was opened without
     * navigation arguments; initViews catches that.
     */
    private val args by navArgs<TriageFragmentArgs>()
    private val viewModel: TriageViewModel by viewModel()
    /**
     * Supplies the applicationId used to build the FileProvider authority in startCamera.
     */
    private val configProvider: UiConfigProvider by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainTriageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: saved state is restored before the first step view is built and before
     * the flows are collected, so restored attachments are already in the view model when
     * collection starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.root)
        initWithBundleData(savedInstanceState)
        initViews()
        initListeners()
        observeViewModel()
        observeDialogResult()
        setupBackHandler()
    }

    /**
     * Restores what onSaveInstanceState wrote; on a first start the bundle is null and nothing is
     * restored.
     */
    private fun initWithBundleData(savedInstanceState: Bundle?) {
        savedInstanceState?.getParcelable<Uri>(CURRENT_URI)
            ?.let {
                // The camera result callback reads currentUri, so it must survive recreation while
                // the camera app is in front.
                currentUri = it
            }
        savedInstanceState?.getParcelableArrayList<Attachment>(ATTACHMENT_LIST)
            ?.let {
                viewModel.setAttachments(it)
            }
    }

    // Without navigation arguments the triage model is taken from the activity extras
    private fun initViews() {
        binding.scrollView.isNestedScrollingEnabled = true
        // If both the arguments and the activity extra are missing, or the extra is not a
        // TriageModel, triageModel is null and an empty placeholder view is shown.
        val triageModel = try {
            args.triageModel
        } catch (exception: Exception) {
            TAG
            "Triage opened from Library - Exception: ${exception.message}"
            requireActivity().intent.extras?.get(MODEL_TRIAGE) as? TriageModel
        }

        val viewToShow = generateTriageView(triageModel) ?: View(requireContext())
        // The first view uses ChangeDirection.NONE, while later steps use FORWARD or BACKWARD
        // through navigate.
        binding.viewSlider.showView(viewToShow, direction = ChangeDirection.NONE)
    }

    /**
     * Three collectors run in parallel: questionnaire state, attachment request results and the
     * chat trigger.
     */
    private fun observeViewModel() = launchScopeStarted {
        launch {
            viewModel.currentState.collect {
                // Each state first re-enables the UI and hides the spinner, and Loading then
                // disables it again. For example, Loading followed by Success leaves the screen
                // enabled with the new step shown.
                showLoadingAndDisableViews(false)

                when (it) {
                    is QuestionnaireState.Error -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.triage_error_next_question_message,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    is QuestionnaireState.Loading -> {
                        showLoadingAndDisableViews(true)
                    }

                    is QuestionnaireState.Stopped -> {
                        triageStopped(it.shouldGoToChat)
                    }

                    is QuestionnaireState.StopError -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.triage_error_stop_message,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    is QuestionnaireState.Success -> {
                        handleNewTriageModel(triageModel = it.triageModel, isPrevious = false)
                    }

                    is QuestionnaireState.GetPreviousAnswerSuccess -> {
                        handleNewTriageModel(triageModel = it.triageModel, isPrevious = true)
                    }

                    is QuestionnaireState.AreaNotFound -> showFinishedDialog(null)

                    // These states only clear the loading indicator.
                    QuestionnaireState.Idle, QuestionnaireState.CovCheckFailed -> Unit
                }
            }
        }

        launch {
            // Both Success and UploadFailed hand their data to the current step. Only UploadFailed
            // also clears the loading state and shows a long toast. Error opens an error dialog
            // instead.
            viewModel.addAttachmentRequestStatus.collect {
                when (it) {
                    is TriageAddAttachmentRequestStatus.Error -> createAttachmentErrorCases(it.error)
                    is TriageAddAttachmentRequestStatus.Success -> currentPage.addNewAttachments(it.data)
                    is TriageAddAttachmentRequestStatus.UploadFailed -> {
                        showLoadingAndDisableViews(false)
                        Toast.makeText(
                            context,
                            R.string.upload_failed_message,
                            Toast.LENGTH_LONG,
                        ).show()
                        currentPage.addNewAttachments(it.data)
                    }
                }
            }
        }

        launch {
            // The emitted value is ignored, so every emission opens the chat.
            viewModel.actionDisablingState.collect {
                startChat()
            }
        }
    }

    /**
     * With shouldGoToChat false, the open report is marked in the view model before leaving, so
     * the previous screen sees it.
     */
    private fun triageStopped(shouldGoToChat: Boolean) {
        if (shouldGoToChat) {
            startChat()
        } else {
            viewModel.setHasOpenReport()
            navigateToPreviousScreen()
        }
    }

    /**
     * Called when triage stops without chat and when the unauthorized dialog is answered.
     */
    open fun navigateToPreviousScreen() {
        navigateBack()
    }

    private fun observeDialogResult() {
        // getBackStackEntry throws IllegalArgumentException if triageStarterFragment is not on the
        // back stack, so this fragment must be reached through it.
        val backStackEntry = findNavController().getBackStackEntry(R.id.triageStarterFragment)

        // Reacts only to ON_RESUME, which the entry gets again once a dialog destination shown
        // above it is dismissed and its result has been written.
        val observer = LifecycleEventObserver { _, event ->
            if (event != Lifecycle.Event.ON_RESUME) return@LifecycleEventObserver

            // Each key group is checked on its own, so several results could be handled in one
            // resume. Each handler removes its keys so the next resume does not repeat it.
            backStackEntry.savedStateHandle.apply {
                // A generic result is handled only when both the type and the button flag are
                // present.
                if (contains(DIALOG_TYPE_PARAM) &&
                    contains(IS_PRIMARY_CLICKED)
                ) {
                    handleGenericDialogResult(this)
                }
                if (contains(CLOSE_DIALOG_REASON)) {
                    handleCloseReasonDialogResult(this)
                }

                if (contains(PICK_AGAIN)) {
                    handlePickAttachmentDialogResult(this)
                }

                if (contains(SELECTED_OPTION)) {
                    handleAttachmentOptionDialog(this)
                }
            }
        }

        // The observer is attached to the back stack entry, whose lifecycle outlives this
        // fragment's view.
        backStackEntry.lifecycle.addObserver(observer)

        // Removing the observer when the view is destroyed stops a recreated view from adding a
        // second observer, which would handle every result twice.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    backStackEntry.lifecycle.removeObserver(observer)
                }
            },
        )
    }

    /**
     * Any value other than CAMERA or GALLERY, including null, does nothing, but the key is still
     * removed.
     */
    private fun handleAttachmentOptionDialog(savedStateHandle: SavedStateHandle) {
        when (savedStateHandle.get<AttachmentChoice>(SELECTED_OPTION)) {
            AttachmentChoice.CAMERA -> startCamera()
            AttachmentChoice.GALLERY -> startGallerySelector()
            else -> {}
        }
        savedStateHandle.remove<Any>(SELECTED_OPTION)
    }

    /**
     * Routes a generic dialog result by its type. A null button flag counts as not primary because
     * of the == true checks. The close flow runs in three steps: CLOSE_DIALOG primary opens the
     * go-to-chat dialog; that dialog's primary stops triage with chat, and its secondary opens the
     * close-reason dialog.
     */
    private fun handleGenericDialogResult(savedStateHandle: SavedStateHandle) {
        val dialogType =
            savedStateHandle.get<String>(DIALOG_TYPE_PARAM)
        val isPrimaryButtonClicked =
            savedStateHandle.get<Boolean>(IS_PRIMARY_CLICKED)

        when (dialogType) {
            FINISHED_DIALOG_ID -> {
                if (isPrimaryButtonClicked == true) {
                    viewModel.triageFinished()
                }
            }

            CLOSE_GO_TO_CHAT_ID -> {
                if (isPrimaryButtonClicked == true) {
                    viewModel.trackEvent(EventKey.TriageCloseGoToChat)
                    showLoadingAndDisableViews(true)
                    viewModel.stopTriage(wantsChat = true)
                } else {
                    viewModel.trackEvent(EventKey.TriageCloseRejectChat)
                    showThirdCloseTriageDialog()
                }
            }

            CLOSE_DIALOG_ID -> {
                if (isPrimaryButtonClicked == true) {
                    viewModel.trackEvent(EventKey.TriageCloseConfirm)
                    showGoToChatDialog()
                } else {
                    viewModel.trackEvent(EventKey.TriageCloseCancel)
                }
            }

            // Either button leaves the triage.
            UNAUTHORIZED_ID -> {
                navigateToPreviousScreen()
            }

            // Primary shows the question held in modelAfterUrgency. Secondary stops triage with a
            // high-urgency chat request.
            URGENCY_DIALOG_ID -> {
                if (isPrimaryButtonClicked == true) {
                    viewModel.trackEvent(EventKey.TriageHighUrgencyContinue)
                    continueDespiteHighUrgency()
                } else {
                    viewModel.trackEvent(EventKey.TriageHighUrgencyStop)
                    showLoadingAndDisableViews(true)
                    viewModel.stopTriage(
                        wantsChat = true,
                        highUrgencyChat = true,
                    )
                }
            }

            // Either button returns to the home screen.
            FINISH_TO_HOME_ID -> {
                navigateToHomeScreen()
            }
        }

        // Both keys are cleared even when the type matched no branch, so a stale result is not
        // handled again.
        savedStateHandle.remove<Any>(DIALOG_TYPE_PARAM)
        savedStateHandle.remove<Any>(IS_PRIMARY_CLICKED)
    }

    /**
     * The reason may be null; it is passed as-is as the stop message, together with wantsChat
     * false.
     */
    private fun handleCloseReasonDialogResult(savedStateHandle: SavedStateHandle) {
        val reason = savedStateHandle.get<String>(CLOSE_DIALOG_REASON)
        viewModel.trackEvent(EventKey.TriageCloseRejectChatSubmitReason)
        showLoadingAndDisableViews(true)
        viewModel.stopTriage(message = reason, wantsChat = false)
        savedStateHandle.remove<Any>(CLOSE_DIALOG_REASON)
    }

    /**
     * Only a true flag reopens the attachment choice; false or missing just clears the key.
     */
    private fun handlePickAttachmentDialogResult(savedStateHandle: SavedStateHandle) {
        val shouldPickAgain = savedStateHandle.get<Boolean>(PICK_AGAIN)
        if (shouldPickAgain == true) {
            showAttachmentSelectionDialog()
        }
        savedStateHandle.remove<Any>(PICK_AGAIN)
    }

    /**
     * Every system back press opens the close-triage dialog instead of leaving. The callback is
     * tied to viewLifecycleOwner, so it is removed with the view.
     */
    private fun setupBackHandler() {
        val dispatcher = requireActivity().onBackPressedDispatcher

        dispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showCloseTriageDialog()
            }
        })
    }

    private fun startChat() {
        navigateSafe(TriageFragmentDirections.actionTriageFragmentToChatFragment())
    }

    /**
     * Does nothing when no ASK_FOR_CHAT model is pending. Clearing the field afterwards means a
     * repeated "continue" result shows nothing further.
     */
    private fun continueDespiteHighUrgency() {
        modelAfterUrgency?.let { model ->
            proceedToNextQuestion(model, isPrevious = false)
            modelAfterUrgency = null
        }
    }

    /**
     * Decision table for a new model. When going back, NEXT, SKIP_NEXT and ASK_FOR_CHAT all slide
     * backward, FINISH and UNAUTHORIZED are ignored, and FINISH_TO_HOME and FINISH_EHIC act the
     * same in both directions.
     */
    private fun handleNewTriageModel(triageModel: TriageModel, isPrevious: Boolean) {
        when (triageModel.action) {
            TriageActionTypePresentation.NEXT, TriageActionTypePresentation.SKIP_NEXT -> {
                proceedToNextQuestion(triageModel, isPrevious)
            }
            TriageActionTypePresentation.ASK_FOR_CHAT -> {
                if (!isPrevious) {
                    // Stored before the dialog opens so the dialog's "continue" result can find
                    // it.
                    modelAfterUrgency = triageModel
                    showUrgencyDialog(triageModel)
                } else {
                    proceedToNextQuestion(triageModel, isPrevious)
                }
            }
            TriageActionTypePresentation.FINISH -> {
                if (!isPrevious) {
                    showFinishedDialog(triageModel)
                }
            }

            TriageActionTypePresentation.UNAUTHORIZED -> {
                if (!isPrevious) {
                    showUnauthorizedDialog()
                }
            }

            TriageActionTypePresentation.FINISH_TO_HOME -> {
                viewModel.trackEvent(EventKey.TriageActionGoToHome)
                // With a popup, a custom dialog is shown and its result comes back as
                // FINISH_TO_HOME, which goes home. Without a popup the app navigates home
                // directly.
                triageModel.popup?.let {
                    showTriageCustomDialog(
                        model = it,
                        navDestination = ChatFragmentDirections.Companion::actionGlobalGenericDialogFragment,
                        dialogType = FINISH_TO_HOME_ID,
                    )
                } ?: navigateToHomeScreen()
            }

            // An EHIC finish goes straight to the chat, with no dialog.
            TriageActionTypePresentation.FINISH_EHIC -> startChat()

            else -> {} // Do nothing for other action types.
        }
    }

    /**
     * A model without a question changes no view. The loading state has already been cleared by
     * the state collector.
     */
    private fun proceedToNextQuestion(triageModel: TriageModel, isPrevious: Boolean) {
        triageModel.question?.let {
            if (isPrevious) {
                scrollPagerBackward(triageModel)
            } else {
                scrollPagerForward(triageModel)
            }
        }
    }

    private fun showUrgencyDialog(triageModel: TriageModel) {
        triageModel.popup?.let { popup ->
            viewModel.trackQuestionPage(PageName.TRIAGE_HIGH_URGENT_POPUP.value)
            // A popup dialog is tagged FINISH_TO_HOME_ID, so its result is handled by the home
            // branch. Only the built-in fallback below uses URGENCY_DIALOG_ID, which leads to
            // continue or high-urgency stop.
            showTriageCustomDialog(
                model = popup,
                navDestination = ChatFragmentDirections.Companion::actionGlobalGenericDialogFragment,
                dialogType = FINISH_TO_HOME_ID,
            )
        } ?: run {
            viewModel.trackQuestionPage(PageName.TRIAGE_HIGH_URGENT_POPUP.value)
            // The fallback urgency dialog has two buttons: primary continues the questionnaire and
            // secondary stops triage for a chat.
            navigateSafe(
                TriageFragmentDirections.actionGlobalGenericDialogFragment(
                    dialogModel = DialogModel(
                        title = getString(R.string.triage_finished_urgent_dialog_title),
                        description = getString(R.string.triage_finished_urgent_dialog_description),
                        dialogType = URGENCY_DIALOG_ID,
                        primaryButtonText = getString(R.string.triage_urgency_continue_button),
                        secondaryButtonText = getString(R.string.triage_finished_dialog_button),
                    ),
                ),
            )
        }
    }

    /**
     * A null model, as sent for AreaNotFound, always gets the built-in finished dialog, whose
     * primary button calls triageFinished.
     */
    private fun showFinishedDialog(
        triageModel: TriageModel?,
    ) {
        triageModel?.popup?.let { popup ->
            viewModel.trackQuestionPage(PageName.TRIAGE_FINISHED_POPUP.value)
            showTriageCustomDialog(
                popup,
                navDestination = ChatFragmentDirections.Companion::actionGlobalGenericDialogFragment,
                dialogType = FINISH_TO_HOME_ID,
            )
        } ?: run {
            viewModel.trackQuestionPage(PageName.TRIAGE_FINISHED_POPUP.value)
            navigateSafe(
                TriageFragmentDirections.actionGlobalGenericDialogFragment(
                    DialogModel(
                        title = getString(R.string.triage_finished_dialog_title),
                        description = getString(R.string.triage_finished_dialog_description),
                        dialogType = FINISHED_DIALOG_ID,
                        primaryButtonText = getString(R.string.triage_finished_dialog_button),
                    ),
                ),
            )
        }
    }

    /**
     * This dialog has a single button, and its result sends the user back through
     * navigateToPreviousScreen.
     */
    private fun showUnauthorizedDialog() {
        viewModel.trackQuestionPage(PageName.TRIAGE_UNAUTHORIZED_POPUP.value)
        navigateSafe(
            TriageFragmentDirections.actionGlobalGenericDialogFragment(
                DialogModel(
                    title = getString(R.string.triage_unauthorized_title),
                    description = getString(R.string.triage_unauthorized_text),
                    dialogType = UNAUTHORIZED_ID,
                    primaryButtonText = getString(R.string.triage_unauthorized_button),
                ),
            ),
        )
    }

    /**
     * First step of the close flow, opened from back presses and the toolbar's right button.
     */
    private fun showCloseTriageDialog() {
        viewModel.trackQuestionPage(PageName.TRIAGE_CLOSE.value)
        navigateSafe(
            TriageFragmentDirections.actionGlobalGenericDialogFragment(
                dialogModel = DialogModel(
                    title = getString(R.string.close_triage_dialog_title),
                    dialogType = CLOSE_DIALOG_ID,
                    primaryButtonText = getString(R.string.close_triage_dialog_yes_button),
                    secondaryButtonText = getString(R.string.no),
                ),
            ),
        )
    }

    /**
     * Second step of the close flow, shown only after the first dialog is confirmed.
     */
    private fun showGoToChatDialog() {
        viewModel.trackQuestionPage(PageName.TRIAGE_GO_TO_CHAT.value)
        navigateSafe(
            TriageFragmentDirections.actionGlobalGenericDialogFragment(
                dialogModel = DialogModel(
                    title = getString(R.string.close_triage_dialog_title_2),
                    description = getString(R.string.close_triage_dialog_description_2),
                    dialogType = CLOSE_GO_TO_CHAT_ID,
                    primaryButtonText = getString(R.string.yes),
                    secondaryButtonText = getString(R.string.no),
                ),
            ),
        )
    }

    private fun navigateToHomeScreen() {
        navigateSafe(TriageFragmentDirections.actionTriageFragmentToHomeFragment())
    }

    /**
     * Third step: the reason dialog writes CLOSE_DIALOG_REASON, which
     * handleCloseReasonDialogResult reads.
     */
    private fun showThirdCloseTriageDialog() {
        navigateSafe(
            TriageFragmentDirections.actionTriageFragmentToTriageCloseReasonDialogFragment(),
        )
    }

    private fun initListeners() {
        binding.footer.nextButton.setOnClickListener {
            viewModel.trackEvent(EventKey.TriageNext)
            // The current step may return a null answer, which submitTriageAnswer turns into a
            // skip.
            submitTriageAnswer(currentPage.getAnswer())
        }
        binding.footer.previousButton.setOnClickListener {
            viewModel.trackEvent(EventKey.TriagePrevious)
            showLoadingAndDisableViews(true)
            // The spinner is shown first. The previous model comes back as
            // GetPreviousAnswerSuccess and slides in backward.
            viewModel.getPreviousQuestion(currentPage.getQuestionId())
        }
        binding.toolbarView.setOnRightButtonAction {
            viewModel.trackEvent(EventKey.TriageClose)
            showCloseTriageDialog()
        }
    }

    private fun scrollPagerForward(triageModel: TriageModel) {
        navigate(triageModel, direction = ChangeDirection.FORWARD)
    }

    private fun scrollPagerBackward(triageModel: TriageModel) {
        navigate(triageModel, direction = ChangeDirection.BACKWARD)
    }

    /**
     * A model that builds no view still replaces the current view, using an empty placeholder.
     */
    private fun navigate(triageModel: TriageModel, direction: ChangeDirection) {
        val viewToShow = generateTriageView(triageModel) ?: View(requireContext())
        binding.viewSlider.showView(viewToShow, direction = direction)
    }

    /**
     * Returns null when the model, its question or the builder result is null. The previous-button
     * state and the progress bar are still updated before the build. Every step view the builder
     * makes is a View.
     */
    private fun generateTriageView(triageModel: TriageModel?): View? =
        triageModel
            ?.question
            ?.let { question ->
                viewModel.trackQuestionPage(question.title)

                setPreviousButtonEnabled(triageModel.isGoBackAllowed)
                binding.progressBar.progress = triageModel.getProgressPercent()

                // currentPage is replaced only when the builder returns a view. After a null
                // build, currentPage still points at the earlier step while the placeholder is on
                // screen.
                TriageQuestionViewBuilder
                    .build(
                        context = requireContext(),
                        triageQuestion = question,
                        answer = triageModel.previousSelectedAnswer,
                        functionProvider = this,
                    )
                    ?.also { triageView ->
                        currentPage = triageView
                    } as View?
            }

    /**
     * The loading state is shown before branching, so both submit and skip wait for the next state
     * to re-enable the UI.
     */
    private fun submitTriageAnswer(answer: TriageStepAnswer?) {
        showLoadingAndDisableViews(true)

        answer?.let {
            // The question id comes from the current step view, not from the answer.
            val questionId = currentPage.getQuestionId()
            viewModel.submitAnswer(
                questionId = questionId,
                answer = it,
                directory = requireContext().filesDir,
            )
        } ?: skip()
    }

    private fun skip() {
        viewModel.skip(currentPage.getQuestionId())
    }

    /**
     * true shows the blocking overlay and swaps the next button for the spinner; false reverses
     * both.
     */
    private fun showLoadingAndDisableViews(isDisabled: Boolean) {
        if (isDisabled) {
            disableViews()
            showLoading()
        } else {
            enableViews()
            hideLoading()
        }
    }

    private fun enableViews() {
        binding.disablingView.gone()
    }

    /**
     * disablingView is an overlay whose visibility alone blocks or frees input.
     */
    private fun disableViews() {
        binding.disablingView.visible()
    }

    /**
     * INVISIBLE keeps the button's layout space, so the footer does not shift while the spinner
     * shows.
     */
    private fun showLoading() {
        binding.footer.nextButton.invisible()
        binding.footer.progressBar.visible()
    }

    private fun hideLoading() {
        binding.footer.nextButton.visible()
        binding.footer.progressBar.invisible()
    }

    /**
     * The button, its image and its text are switched together so all three show the same state.
     */
    private fun setPreviousButtonEnabled(isEnabled: Boolean) {
        binding.footer.previousButton.isEnabled = isEnabled
        binding.footer.previousButtonImage.isEnabled = isEnabled
        binding.footer.previousButtonText.isEnabled = isEnabled
    }

    /**
     * The URI is saved only when a camera capture is pending. The attachments are copied into an
     * ArrayList because putParcelableArrayList needs that type.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        currentUri?.let { outState.putParcelable(CURRENT_URI, it) }
        outState.putParcelableArrayList(
            ATTACHMENT_LIST,
            ArrayList(viewModel.attachmentList),
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Step views get lambdas rather than direct access. Each lambda reads the binding when it
     * runs, not when it is handed out.
     */
    override fun setNextButtonEnabled(): (Boolean) -> Unit = {
        binding.footer.nextButton.isEnabled = it
        binding.footer.nextButtonImage.isEnabled = it
        binding.footer.nextButtonText.isEnabled = it
    }

    /**
     * Sends a "don't know" for the current step's question, with the loading state shown first.
     */
    override fun submitDontKnow(): () -> Unit = {
        showLoadingAndDisableViews(true)
        viewModel.submitDontKnowAnswer(currentPage.getQuestionId())
    }

    /**
     * Takes the same path as the next button, so a null answer becomes a skip.
     */
    override fun submitAnswer(): (TriageStepAnswer?) -> Unit = this::submitTriageAnswer

    override fun removeAttachment(): (UploadImageModel) -> Unit = viewModel::removeAttachment
    override fun showAttachmentDialog(): () -> Unit = this::showAttachmentSelectionDialog

    override fun loadPreviousImages(): (List<String>) -> Unit = viewModel::loadPreviousImages
    override fun trackSearchEvent(): (TrackSearchItem) -> Unit = viewModel::trackSearchEvent
    /**
     * Tracks the tooltip page view and shows the text in an OK dialog with an empty title.
     */
    override fun showInformationDialog(): (String) -> Unit = {
        viewModel.trackPage(PageName.TRIAGE_TOOLTIP)
        DialogUtils.createOkDialog(requireContext(), "", it).show()
    }

    /**
     * The choice made there comes back as SELECTED_OPTION and is handled by
     * handleAttachmentOptionDialog.
     */
    private fun showAttachmentSelectionDialog() {
        navigateSafe(
            TriageFragmentDirections.actionTriageFragmentToSendImageChoiceFragment(false),
        )
    }

    /**
     * Set just before the camera launches and read in its result. It is also saved and restored so
     * it outlives recreation.
     */
    private var currentUri: Uri? = null

    /**
     * The image file is created in the app's external pictures directory and exposed through a
     * FileProvider URI. The authority must match a provider declared for this application id.
     */
    private fun startCamera() {
        val directory = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = viewModel.createImageFile(directory)
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "${configProvider.applicationId}.android.fileprovider",
            file,
        )
        // Stored before launch because the TakePicture result reports only success, not the URI.
        currentUri = uri
        takePictureContract.launch(uri)
    }

    /**
     * Registered in a property initializer, during construction, because activity result
     * registration has to happen before the fragment is started.
     */
    private val takePictureContract =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            val uri = currentUri
            // Failure, cancellation and a missing URI all end in the generic error toast.
            if (isSuccess && uri != null) {
                viewModel.addNewAttachments(
                    listOf(Attachment.NewPhoto(uri, context?.getFileName(uri))),
                    requireActivity().contentResolver,
                )
            } else {
                Toast.makeText(requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
            }
        }

    private fun startGallerySelector() {
        // The allowed MIME types from the view model's restrictions filter what the document
        // picker offers.
        getContentContract.launch(viewModel.attachmentRestrictions.allowedMimeTypes.toTypedArray())
    }

    /**
     * Cancelling the picker gives an empty list, and nothing is added.
     */
    private val getContentContract =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { imageUris ->
            if (imageUris.isNotEmpty()) {
                viewModel.addNewAttachments(
                    imageUris.map { Attachment.ExistingPhoto(it, context?.getFileName(it)) },
                    requireActivity().contentResolver,
                )
            }
        }

    /**
     * Maps each validation error to its own error dialog. The max-count message is formatted with
     * the configured maximum number of attachments.
     */
    private fun createAttachmentErrorCases(errorType: AttachmentsErrorTypes) {
        when (errorType) {
            AttachmentsErrorTypes.MAX_ALLOWED_EXCEEDED -> {
                showErrorDialog(
                    title = getString(R.string.attachment_max_allowed_title),
                    message = getString(
                        R.string.attachment_max_allowed_message,
                        viewModel.attachmentRestrictions.maxAllowedNumber,
                    ),
                )
            }
            AttachmentsErrorTypes.TYPE_NOT_ALLOWED -> {
                showErrorDialog(
                    title = getString(R.string.attachment_type_error_title),
                    message = getString(R.string.attachment_type_error_message),
                )
            }

            AttachmentsErrorTypes.MAX_SIZE_EXCEEDED -> {
                showErrorDialog(
                    title = getString(R.string.attachment_too_large_title),
                    message = getString(R.string.attachment_too_large_message),
                )
            }
        }
    }

    /**
     * Uses a dedicated image error dialog destination rather than the generic dialog, so it writes
     * none of the generic result keys.
     */
    private fun showErrorDialog(title: String, message: String) {
        navigateSafe(
            directions =
            TriageFragmentDirections.actionTriageFragmentToImageErrorAlertDialogFragment(
                title = title,
                message = message,
            ),
        )
    }

    /**
     * The *_ID values are sent as DialogModel.dialogType and come back under DIALOG_TYPE_PARAM.
     * The other keys must match what the dialog destinations write into the saved state handle.
     */
    companion object {
        private const val CLOSE_DIALOG_ID = "CLOSE_DIALOG"
        private const val CLOSE_GO_TO_CHAT_ID = "CLOSE_GO_TO_CHAT_DIALOG"
        private const val UNAUTHORIZED_ID = "UNAUTHORIZED_DIALOG"
        private const val FINISHED_DIALOG_ID = "FINISHED_DIALOG"
        private const val URGENCY_DIALOG_ID = "URGENCY_DIALOG"
        private const val FINISH_TO_HOME_ID = "FINISH_TO_HOME"
        private const val DIALOG_TYPE_PARAM = "DIALOG_TYPE_PARAM"
        private const val IS_PRIMARY_CLICKED = "IS_PRIMARY_CLICKED"
        private const val CLOSE_DIALOG_REASON = "CLOSE_DIALOG_CLOSE_REASON"
        private const val PICK_AGAIN = "pick_again"
        private const val SELECTED_OPTION = "selected_option"
        private const val CURRENT_URI = "current_uri"
        private const val ATTACHMENT_LIST = "attachment_list"
        /**
         * Key for the activity extra that initViews reads when there are no navigation arguments.
         */
        private const val MODEL_TRIAGE = "model_triage"
    }
}
