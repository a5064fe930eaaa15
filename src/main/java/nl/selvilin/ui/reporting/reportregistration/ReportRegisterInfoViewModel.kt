/*
 * Collects the details of a person being reported, either the user themself or someone else, and
 * routes them onward. The shared profile form from RegistrationViewModel is configured with
 * requirements that depend on userType, and validate relies on those requirements when reading the
 * form data. Valid data for MYSELF is submitted at once through an Rx use case; for OTHERS it is
 * sent as a navigation command carrying the collected info. Submission progress reaches the UI as
 * QuestionnaireState values through startTriageStatus, and one-off navigation goes through
 * commandFlow.
 */
package nl.selvilin.ui.reporting.reportregistration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.command.CommandDelegate
import com.zenrelia.android.innolib.core.common.logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.usecase.chat.SetHasOpenReportUseCase
import nl.selvilin.domain.usecase.gp.UpdateUserOnboardingDataUseCase
import nl.selvilin.domain.usecase.onboarding.SaveBasicInfoUseCase
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.domain.usecase.reportingabroad.SaveReportedUserAndStartCovCheckUseCase
import nl.selvilin.domain.usecase.trial.HasTrialFeatureUseCase
import nl.selvilin.ui.onboarding.gpoptionalonboarding.registration.RegistrationViewModel
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.reporting.selectregistertype.ReportPersonType
import nl.selvilin.ui.reporting.selectregistertype.ReportPersonType.MYSELF
import nl.selvilin.ui.reporting.selectregistertype.ReportPersonType.OTHERS
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.utilities.extensions.toQuestionnaireState
import nl.selvilin.ui.views.profileform.ProfileFieldRequirement.Visible
import nl.selvilin.ui.views.profileform.ProfileFormData
import nl.selvilin.ui.views.profileform.ProfileFormDelegate
import nl.selvilin.ui.views.profileform.ProfileFormRequirements
import nl.selvilin.ui.views.profileform.ValueRequirement.BirthDateRequirement
import nl.selvilin.ui.views.profileform.ValueRequirement.GenderRequirement
import nl.selvilin.ui.views.profileform.ValueRequirement.StringRequirement

/**
 * userType is fixed for the lifetime of the instance and decides the form fields, the minimum age
 * and what a valid submit does.
 */
class ReportRegisterInfoViewModel(
    private val userType: ReportPersonType,
    private val saveReportedUserAndStartCovCheckUseCase: SaveReportedUserAndStartCovCheckUseCase,
    private val setHasOpenReportUseCase: SetHasOpenReportUseCase,
    profileFormDelegate: ProfileFormDelegate,
    getUserProfileUseCase: GetUserProfileUseCase,
    pageTracker: PageTracker,
    hasTrialFeatureUseCase: HasTrialFeatureUseCase,
    uiConfigProvider: UiConfigProvider,
    savedStateHandle: SavedStateHandle,
    saveBasicInfoUseCase: SaveBasicInfoUseCase,
    updateUserOnboardingDataUseCase: UpdateUserOnboardingDataUseCase,
    stringProvider: StringProvider,
    logger: Logger
) : RegistrationViewModel(
    getUserProfileUseCase,
    pageTracker,
    hasTrialFeatureUseCase,
    uiConfigProvider,
    savedStateHandle,
    saveBasicInfoUseCase,
    updateUserOnboardingDataUseCase,
    profileFormDelegate,
    stringProvider
) {

    /**
     * Carries one-off navigation commands to the screen, separate from the triage status stream.
     */
    private val commandDelegate = CommandDelegate<ReportRegisterInfoCommand>(logger)
    val commandFlow: Flow<ReportRegisterInfoCommand> get() = commandDelegate.commandFlow

    /**
     * UNLIMITED capacity means trySend never fails for lack of space, so Loading and the result
     * are kept even before anyone collects; receiveAsFlow hands each state to a single collector.
     */
    private val startTriageStatusMutable = Channel<QuestionnaireState>(Channel.UNLIMITED)
    val startTriageStatus: Flow<QuestionnaireState> = startTriageStatusMutable.receiveAsFlow()

    /**
     * Prefills the form from the profile; a null profile gives empty strings and no gender, and a
     * gender key with no matching entry also leaves gender unset. zipCode always starts empty. For
     * OTHERS minAge is 0, so any age up to maxRegistrationAge passes; for MYSELF the configured
     * minimum applies.
     */
    override fun configureProfileForm(profile: UserProfile?) {
        val requirements =
            ProfileFormRequirements(
                firstName = Visible(StringRequirement(profile?.name.orEmpty(), required = true)),
                lastName = Visible(StringRequirement(profile?.lastname.orEmpty(), required = true)),
                gender = Visible(
                    GenderRequirement(Gender.entries.find { it.key == profile?.gender }, required = true)
                ),
                birthDate = Visible(
                    BirthDateRequirement(
                        profile?.dateOfBirth.orEmpty(),
                        required = true,
                        minAge = if (userType == MYSELF) uiConfigProvider.minRegistrationAge else 0,
                        maxAge = uiConfigProvider.maxRegistrationAge
                    )
                ),
                zipCode = Visible(
                    StringRequirement("", required = true)
                ),
            ).let { profileFormRequirements ->
                // Contact details are only asked when reporting for oneself
                if (userType == MYSELF) {
                    // Phone and email are prefilled from the profile but still required, so an
                    // empty profile value must be filled in before the form is valid.
                    profileFormRequirements.copy(
                        phoneNumber = Visible(
                            StringRequirement(profile?.phoneNumber.orEmpty(), required = true)
                        ),
                        email = Visible(
                            StringRequirement(profile?.email.orEmpty(), required = true)
                        ),
                    )
                } else {
                    profileFormRequirements
                }
            }
        profileFormDelegate.configure(requirements)
    }

    /**
     * An invalid form triggers nothing here.
     */
    fun validate() {
        profileFormDelegate.validateForm(
            onValid = { formData ->
                when (userType) {
                    MYSELF -> {
                        submitForm(formData.toUserInfo())
                    }
                    // A coroutine is launched because sendCommand suspends while onValid is a
                    // plain callback.
                    OTHERS -> viewModelScope.launch {
                        sendCommand(
                            ReportRegisterInfoCommand.NavigateToExtraInfo(
                                formData.toUserInfo()
                            )
                        )
                    }
                }
            },
            onInvalid = {}
        )
    }

    fun submitForm(reportedUserInfo: ReportedUserInfo) {
        // Loading is sent before subscribing, so collectors see Loading first and the mapped
        // result or Error after it.
        startTriageStatusMutable.trySend(QuestionnaireState.Loading)
        // The save runs on the io scheduler and results come back on the main thread, where
        // toQuestionnaireState maps them; failures are reported to Sentry and emitted as an Error
        // state. The subscription is added to the inherited disposables.
        saveReportedUserAndStartCovCheckUseCase(reportedUserInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toQuestionnaireState()
            .subscribe({
                startTriageStatusMutable.trySend(it)
            }, {
                Sentry.captureException(it)
                startTriageStatusMutable.trySend(QuestionnaireState.Error(it))
            })
            .addTo(disposables)
    }

    /**
     * Flags through the use case that the user now has an open report.
     */
    fun setCurrentReportAvailable() {
        setHasOpenReportUseCase(true)
    }

    /**
     * The !! assume that first name, last name, gender and birth date are present, as
     * configureProfileForm marks them required; a null throws NullPointerException.
     * Missing email or phone (never asked for others) become empty strings.
     */
    fun ProfileFormData.toUserInfo(): ReportedUserInfo = ReportedUserInfo(
        userIsPatient = userType == MYSELF,
        name = firstName!!,
        lastName = lastName!!,
        gender = gender!!.key,
        email = email.orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        dateOfBirth = birthDate!!,
        bsn = bsn,
        zipcode = zipcode,
        houseNumber = houseNumber,
        houseNumberPostfix = houseNumberPostfix
    )

    /**
     * Suspends until the CommandDelegate has taken the command, so it needs a coroutine context
     * such as viewModelScope.
     */
    suspend fun sendCommand(command: ReportRegisterInfoCommand) {
        commandDelegate.sendCommand(command)
    }
}
