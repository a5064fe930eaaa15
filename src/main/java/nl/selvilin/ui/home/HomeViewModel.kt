package nl.selvilin.ui.home

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.model.appointment.HomeAppointment
import nl.selvilin.domain.model.appointment.NoAppointmentFoundException
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.model.profile.PrivacyStatementAvailability
import nl.selvilin.domain.usecase.appointment.CanCreateAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.CancelAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.GetHomeAppointmentUseCase
import nl.selvilin.domain.usecase.appointment.GetIsVideoCallStarted
import nl.selvilin.domain.usecase.appointment.IsIntakeAppointmentScheduledUseCase
import nl.selvilin.domain.usecase.appointment.SaveIsVideoCallStarted
import nl.selvilin.domain.usecase.chat.GetUnreadMessagesUseCase
import nl.selvilin.domain.usecase.chat.SetHasOpenReportUseCase
import nl.selvilin.domain.usecase.home.DoesUserHasConversation
import nl.selvilin.domain.usecase.home.GetLastReviewTriggerTimestamp
import nl.selvilin.domain.usecase.home.GetLastTriggeredReviewTimestamp
import nl.selvilin.domain.usecase.home.GetServiceAvailabilityUseCase
import nl.selvilin.domain.usecase.privatepolicy.IsPrivacyStatementDialogAvailable
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.domain.usecase.triage.StartTriageUseCase
import nl.selvilin.domain.usecase.trial.HasTrialExpiredUseCase
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.StringProvider

/**
 * Drives the home screen: chat button, team availability, appointment, unread count, triage start
 * and the dialogs shown on top of it. Page and event tracking go to pageTracker.
 */
class HomeViewModel(
    private val pageTracker: PageTracker,
    private val uiConfigProvider: UiConfigProvider,
    private val stringProvider: StringProvider,
    private val hasTrialExpiredUseCase: HasTrialExpiredUseCase,
    private val isPrivacyStatementDialogAvailable: IsPrivacyStatementDialogAvailable,
    private val getServiceAvailabilityUseCase: GetServiceAvailabilityUseCase,
    private val doesUserHasConversation: DoesUserHasConversation,
    private val canCreateAppointmentUseCase: CanCreateAppointmentUseCase,
    private val getHomeAppointmentUseCase: GetHomeAppointmentUseCase,
    private val cancelAppointmentUseCase: CancelAppointmentUseCase,
    private val isIntakeAppointmentScheduledUseCase: IsIntakeAppointmentScheduledUseCase,
    private val getUnreadMessagesUseCase: GetUnreadMessagesUseCase,
    private val startTriageUseCase: StartTriageUseCase,
    private val setHasOpenReportUseCase: SetHasOpenReportUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val getLastReviewTriggerTimestamp: GetLastReviewTriggerTimestamp,
    private val getLastTriggeredReviewTimestamp: GetLastTriggeredReviewTimestamp,
    private val getIsVideoCallStarted: GetIsVideoCallStarted,
    private val saveIsVideoCallStarted: SaveIsVideoCallStarted,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * State the screen shows; a collector that starts again receives the latest value.
     */
    private val conversationStartedMutable = MutableStateFlow(false)
    private val homeAppointmentMutable = MutableStateFlow<HomeAppointment?>(null)
    private val serviceAvailabilityMutable = MutableStateFlow<ServiceAvailability?>(null)
    private val createAppointmentMutable = MutableStateFlow<String?>(null)
    private val unreadMessagesMutable = MutableStateFlow<Int?>(null)
    private val loadingStateMutable = MutableStateFlow<TriageLoadingState>(TriageLoadingState.Idle)

    /**
     * A report starts a triage, so reports can be made where triage is available.
     */
    private val canCreateReportMutable = MutableStateFlow(uiConfigProvider.isTriageAvailable)

    /**
     * One-off events that navigate. Each value is delivered once, so returning to the screen does
     * not open the same dialog or triage again.
     */
    private val triageStateMutable = Channel<QuestionnaireState>(UNLIMITED)
    private val privacyStatementMutable = Channel<PrivacyStatementAvailability>(UNLIMITED)
    private val dialogModelMutable = Channel<DialogModel>(UNLIMITED)
    private val missingUserFieldsMutable = Channel<Boolean>(UNLIMITED)

    val startTriageStatus: Flow<QuestionnaireState> = triageStateMutable.receiveAsFlow()
    val privacyStatementAvailability: Flow<PrivacyStatementAvailability> = privacyStatementMutable.receiveAsFlow()
    val loadingState: StateFlow<TriageLoadingState> = loadingStateMutable

    /**
     * Read through the use case on every access.
     */
    val hasTrialExpired: Boolean
        get() = hasTrialExpiredUseCase()

    /**
     * Stored, so the review prompt can follow a video call after the app was restarted.
     */
    var videoCallIsStarted: Boolean
        get() = getIsVideoCallStarted()
        set(value) = saveIsVideoCallStarted(value)

    fun observeConversationStarted(): Flow<Boolean> = conversationStartedMutable

    fun observeHomeAppointment(): Flow<HomeAppointment?> = homeAppointmentMutable

    fun observeServiceAvailability(): Flow<ServiceAvailability?> = serviceAvailabilityMutable

    fun observeCreateAppointment(): Flow<String?> = createAppointmentMutable

    fun observeUnreadMessages(): Flow<Int?> = unreadMessagesMutable

    fun observeCanCreateReport(): Flow<Boolean> = canCreateReportMutable

    fun observeTriageState(): Flow<QuestionnaireState> = startTriageStatus

    fun observePrivacyPolicyNeedsConfirmation(): Flow<PrivacyStatementAvailability?> = privacyStatementAvailability

    fun observeDialogModel(): Flow<DialogModel?> = dialogModelMutable.receiveAsFlow()

    fun observeMissingUserFields(): Flow<Boolean> = missingUserFieldsMutable.receiveAsFlow()

    fun checkPrivacyStatementDialogAvailability() {
        disposables += isPrivacyStatementDialogAvailable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { privacyStatementMutable.trySend(it) },
                { Sentry.captureException(it) }
            )
    }

    /**
     * Only when the label asks for it: reports the profile as incomplete when it has no birth
     * date.
     */
    fun checkMissingUserInfo() {
        if (!uiConfigProvider.checkMissingBirthDate) return
        disposables += getUserProfileUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile ->
                    if (profile.dateOfBirth.isNullOrBlank()) missingUserFieldsMutable.trySend(true)
                },
                { Sentry.captureException(it) }
            )
    }

    fun checkOnlineStatus() {
        disposables += getServiceAvailabilityUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { serviceAvailabilityMutable.value = it },
                { Sentry.captureException(it) }
            )
    }

    fun hasConversationStarted() {
        disposables += doesUserHasConversation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { conversationStartedMutable.value = it },
                { Sentry.captureException(it) }
            )
    }

    /**
     * Runs on every resume, so it also refreshes the scheduled appointment. The chat offers a new
     * appointment through an action message; its id is what the make-appointment button sends.
     */
    fun canCreateAppointment() {
        getHomeAppointment()
        disposables += canCreateAppointmentUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { messageId -> createAppointmentMutable.value = messageId },
                { error ->
                    createAppointmentMutable.value = null
                    // No offer in the chat is the usual case and is not reported.
                    if (error !is NoAppointmentFoundException) Sentry.captureException(error)
                }
            )
    }

    private fun getHomeAppointment() {
        disposables += getHomeAppointmentUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { homeAppointmentMutable.value = it },
                { error ->
                    homeAppointmentMutable.value = null
                    if (error !is NoAppointmentFoundException) Sentry.captureException(error)
                }
            )
    }

    /**
     * On success the appointment section is refreshed; a failure shows a generic error dialog.
     */
    fun cancelAppointment(reason: String, appointmentId: String) {
        disposables += cancelAppointmentUseCase(appointmentId, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { canCreateAppointment() },
                { error ->
                    Sentry.captureException(error)
                    dialogModelMutable.trySend(
                        DialogModel(
                            description = stringProvider.getString(R.string.generic_error_message),
                            primaryButtonText = stringProvider.getString(R.string.ok),
                            isCancellable = true
                        )
                    )
                }
            )
    }

    fun isIntakeAppointmentScheduled(): Boolean = isIntakeAppointmentScheduledUseCase()

    fun getUnreadMessages() {
        disposables += getUnreadMessagesUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { messages -> unreadMessagesMutable.value = messages.size },
                { Sentry.captureException(it) }
            )
    }

    /**
     * Loading is sent first; the result, or the error, follows once the backend answers.
     */
    fun startTriage() {
        triageStateMutable.trySend(QuestionnaireState.Loading)
        loadingStateMutable.value = TriageLoadingState.Loading
        disposables += startTriageUseCase(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingStateMutable.value = TriageLoadingState.Idle }
            .subscribe(
                { triageStateMutable.trySend(QuestionnaireState.Success(it.mapToPresentation())) },
                { error ->
                    Sentry.captureException(error)
                    triageStateMutable.trySend(QuestionnaireState.Error(error))
                }
            )
    }

    /**
     * Closes the open report, so a new one can be started.
     */
    fun setHasOpenReport() {
        setHasOpenReportUseCase(false)
    }

    /**
     * A video call, or a trigger saved elsewhere (such as the self-test), makes the review prompt
     * due.
     */
    fun shouldShowReviewPrompt(): Boolean =
        videoCallIsStarted || getLastReviewTriggerTimestamp() != null

    /**
     * True when the review prompt was never shown, or was last shown REVIEW_PERIOD_DAYS or more
     * ago.
     */
    fun hasReviewPeriodPassed(): Boolean {
        val lastTriggered = getLastTriggeredReviewTimestamp() ?: return true
        return System.currentTimeMillis() - lastTriggered >= TimeUnit.DAYS.toMillis(REVIEW_PERIOD_DAYS)
    }

    companion object {
        // Days between two in-app review prompts
        private const val REVIEW_PERIOD_DAYS = 90L
    }
}
