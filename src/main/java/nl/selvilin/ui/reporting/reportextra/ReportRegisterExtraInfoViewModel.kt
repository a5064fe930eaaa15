/*
 * Holds the relation, phone and email fields of the extra-info form. Each setter validates its
 * value and publishes the result through a StateFlow that the screen observes.
 * validateAndSubmitForm checks all three fields of a ReportedUserInfo and starts the check only
 * when every one passes. The check runs on the IO scheduler and is observed on the main thread.
 * Loading, the mapped states or Error are pushed into a channel read as a one-shot Flow. The
 * subscription is added to the disposables from BaseViewModel, and page tracking is delegated to
 * pageTracker.
 */
package nl.selvilin.ui.reporting.reportextra

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.usecase.chat.SetHasOpenReportUseCase
import nl.selvilin.domain.usecase.reportingabroad.StartCovCheck
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.utilities.ValidationResult
import nl.selvilin.ui.utilities.extensions.isValidEmail
import nl.selvilin.ui.utilities.extensions.isValidPhoneNumber
import nl.selvilin.ui.utilities.extensions.toQuestionnaireState

class ReportRegisterExtraInfoViewModel(
    private val startCovCheck: StartCovCheck,
    private val pageTracker: PageTracker,
    private val setHasOpenReportUseCase: SetHasOpenReportUseCase,
    private val stringProvider: StringProvider,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Starts as true so that an untouched field is not shown as wrong before the user types.
     */
    private val relationCorrectMutable = MutableStateFlow(true)
    val relationCorrect: StateFlow<Boolean> = relationCorrectMutable
    /**
     * The setter validates before storing, so the relationCorrect flow is updated on every
     * assignment.
     */
    var relation = ""
        set(value) {
            validateRelation(value)
            field = value
        }

    private val phoneCorrectMutable = MutableStateFlow<ValidationResult>(ValidationResult.Valid)
    val phoneCorrect: StateFlow<ValidationResult> = phoneCorrectMutable
    var phoneNumber = ""
        set(value) {
            validatePhoneNumber(value)
            field = value
        }

    private val emailCorrectMutable = MutableStateFlow(true)
    val emailCorrect: StateFlow<Boolean> = emailCorrectMutable
    var email = ""
        set(value) {
            validateEmail(value)
            field = value
        }

    /**
     * UNLIMITED capacity means trySend never fails for lack of space. receiveAsFlow hands each
     * state to only one collector, so a state is consumed once.
     */
    private val startTriageStatusMutable = Channel<QuestionnaireState>(Channel.UNLIMITED)
    val startTriageStatus: Flow<QuestionnaireState> = startTriageStatusMutable.receiveAsFlow()

    /**
     * The elvis operator binds tighter than `>`. A null value becomes 0, so null and "" both give
     * false, and "uncle" gives 5 > 0, which is true.
     */
    fun validateRelation(relation: String?): Boolean = (relation?.length ?: 0 > 0).also { result ->
        relationCorrectMutable.tryEmit(result)
    }

    /**
     * A missing value gets the "required" message. A non-empty value that fails the format check
     * gets the "incorrect" message.
     */
    fun validatePhoneNumber(phoneNumber: String?): ValidationResult = when {
        (phoneNumber == null || phoneNumber.isEmpty()) -> ValidationResult.Invalid(stringProvider.getString(R.string.phone_required))
        phoneNumber.isValidPhoneNumber() -> ValidationResult.Valid
        else -> ValidationResult.Invalid(stringProvider.getString(R.string.phone_incorrect))
    }.also { result -> phoneCorrectMutable.tryEmit(result) }

    fun validateEmail(email: String?): Boolean = email.isValidEmail().also { result ->
        emailCorrectMutable.tryEmit(result)
    }

    fun validateAndSubmitForm(userInfo: ReportedUserInfo) {
        val relation = validateRelation(userInfo.relationToUser)
        val email = validateEmail(userInfo.email)
        val phone = validatePhoneNumber(userInfo.phoneNumber)

        relationCorrectMutable.tryEmit(relation)
        emailCorrectMutable.tryEmit(email)
        phoneCorrectMutable.tryEmit(phone)

        // Submission happens only when all three checks pass. Otherwise the flows above already
        // show which fields failed.
        if (email && relation && phone is ValidationResult.Valid) submitForm(userInfo)
    }

    private fun submitForm(extraInfo: ReportedUserInfo) {
        // Loading is sent before the check is subscribed, so the screen can show progress at once.
        startTriageStatusMutable.trySend(QuestionnaireState.Loading)
        startCovCheck(extraInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toQuestionnaireState()
            .subscribe(
                { state -> startTriageStatusMutable.trySend(state) },
                { throwable ->
                    Sentry.captureException(throwable)
                    // The failure is reported to Sentry and also forwarded as an Error state, so
                    // the screen is not left on Loading.
                    startTriageStatusMutable.trySend(QuestionnaireState.Error(throwable))
                },
            )
            .addTo(disposables)
    }

    /**
     * Passes true to the use case to mark a report as open.
     */
    fun setCurrentReportAvailable() {
        setHasOpenReportUseCase(true)
    }
}
