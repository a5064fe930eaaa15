/*
 * Drives a screen that asks the user for missing profile fields. On creation it loads the stored
 * profile and sets up a shared profile form: first and last name are prefilled from the profile,
 * and birth date and BSN start empty. When the form validates, it pairs a freshly loaded profile
 * with a Firebase device token and sends the merged basic info through the onboarding update use
 * case. While that request runs, a loading flag in state is set. Success emits a Dismiss command
 * and any failure becomes a ShowDialog command, both through delegates the UI observes.
 */
package nl.selvilin.ui.home.missinguserinfo

import androidx.lifecycle.viewModelScope
import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.command.CommandDelegate
import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state.StateDelegate
import com.zenrelia.android.innolib.core.architecture.mvvm.delegates.state.StateProvider
import com.zenrelia.android.innolib.core.common.logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.launch
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.exception.HTTP403Exception
import nl.selvilin.domain.model.exception.UserCOVCheckFailedException
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.usecase.gp.UpdateUserOnboardingDataUseCase
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.views.profileform.ProfileFieldRequirement
import nl.selvilin.ui.views.profileform.ProfileFormController
import nl.selvilin.ui.views.profileform.ProfileFormDelegate
import nl.selvilin.ui.views.profileform.ProfileFormRequirements
import nl.selvilin.ui.views.profileform.ValueRequirement
import nl.selvilin.util.FirebaseUtils

class MissingUserInfoViewModel(
    private val pageTracker: PageTracker,
    private val uiConfigProvider: UiConfigProvider,
    private val profileFormDelegate: ProfileFormDelegate,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val updateUserInfoUseCase: UpdateUserOnboardingDataUseCase,
    private val stringProvider: StringProvider,
    private val logger: Logger
) : BaseViewModel(), PageTracker by pageTracker,
    StateProvider<MissingUserInfoState> {

    /**
     * Starts from a default MissingUserInfoState, and only the loading flag is changed here.
     */
    private val stateDelegate = StateDelegate(MissingUserInfoState(), logger)

    override val stateFlow get() = stateDelegate.stateFlow

    /**
     * Reads and writes go through the delegate, so each copy assigned here is what stateFlow
     * emits.
     */
    private var state: MissingUserInfoState
        get() = stateDelegate.state
        set(value) {
            stateDelegate.state = value
        }

    private val commandDelegate = CommandDelegate<MissingUserInfoCommand>(logger)

    val commandFlow
        get() = commandDelegate.commandFlow

    suspend fun sendCommand(command: MissingUserInfoCommand) = commandDelegate.sendCommand(command)

    /**
     * Exposes the same delegate instance that configure and validateForm are called on, so the
     * UI's edits and this view model work on one form.
     */
    val profileFormController: ProfileFormController
        get() = profileFormDelegate

    val isFormPopulatedFlow
        get() = profileFormDelegate.isFormPopulatedFlow()

    init {
        // The profile is fetched on the io scheduler and handled on the main thread. On failure
        // the form is still configured, with empty names, and the error is reported to Sentry, so
        // the screen is usable either way.
        getUserProfileUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ profile -> configureProfileForm(profile) },
                {
                    configureProfileForm()
                    Sentry.captureException(it)
                }).collect()
    }

    /**
     * A null profile, as passed from the error path, turns both name values into empty strings.
     * The birth date's allowed age range comes from the UI config, and the BSN field is offered
     * together with a no-BSN checkbox.
     */
    private fun configureProfileForm(profile: UserProfile? = null) {
        val firstName = profile?.name ?: ""
        val isNameRequiredAndLocked = ValueRequirement.StringRequirement(firstName, true)
        val isLastNameRequiredAndLocked = ValueRequirement.StringRequirement(profile?.lastname ?: "", true)
        val requirements = ProfileFormRequirements(
            firstName = ProfileFieldRequirement.Visible(isNameRequiredAndLocked),
            lastName = ProfileFieldRequirement.Visible(isLastNameRequiredAndLocked),
            birthDate = ProfileFieldRequirement.Visible(
                ValueRequirement.BirthDateRequirement(
                    initialValue = "",
                    required = true,
                    minAge = uiConfigProvider.minRegistrationAge,
                    maxAge = uiConfigProvider.maxRegistrationAge
                )
            ),
            bsn = ProfileFieldRequirement.Visible(ValueRequirement.StringRequirement("", true)),
            noBsnCheckbox = true
        )

        profileFormDelegate.configure(requirements)
    }

    fun validateProfileForm() {
        // The failure callback is empty, so an invalid form triggers nothing in this view model.
        profileFormDelegate.validateForm(
            {
                // First name, last name and birth date are forced non-null with !!, which throws
                // if the form returns null for any of them.
                updateProfile(
                    firstName = it.firstName!!,
                    lastName = it.lastName!!,
                    birthDate = it.birthDate!!,
                    bsn = it.bsn,
                    zipCode = it.zipcode,
                    houseNumber = it.houseNumber,
                    houseNumberPostfix = it.houseNumberPostfix
                )
            },
            { }
        )
    }

    fun updateProfile(
        firstName: String,
        lastName: String?,
        birthDate: String?,
        bsn: String?,
        zipCode: String?,
        houseNumber: String?,
        houseNumberPostfix: String?
    ) {
        // The profile is loaded again here rather than reused from init, and zipWith waits for
        // both it and the token before the update runs. Loading is set to true on subscribe and
        // back to false on terminate, so it is cleared after both success and error.
        getUserProfileUseCase()
            .zipWith(FirebaseUtils.getFirebaseToken()) { profile, token -> profile to token }
            .concatMapCompletable { pair ->
                val profile = pair.first
                val token = pair.second

                // Gender and insured status come from the stored profile rather than the form, and
                // age is always sent as null.
                updateUserInfoUseCase(
                    basicInfo =
                    BasicInfo(
                        name = firstName,
                        age = null,
                        gender = profile.gender,
                        isInsured = profile.isInsured,
                        bsn = bsn,
                        birthDate = birthDate,
                        lastName = lastName,
                        zipcode = zipCode,
                        houseNumber = houseNumber,
                        houseNumberPostfix = houseNumberPostfix,
                    ),
                    deviceToken = token
                )
            }
            .doOnSubscribe { state = state.copy(loading = true) }
            .doOnTerminate { state = state.copy(loading = false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Tracking runs on the main thread. The command is sent from viewModelScope
                // because sendCommand suspends.
                trackEvent(EventKey.AddMissingFieldsSuccess)
                viewModelScope.launch {
                    sendCommand(MissingUserInfoCommand.Dismiss)
                }
            },
                { handleError(it) }).collect()
    }

    /**
     * Every failure is tracked first, then mapped to a dialog. For the two known exception types,
     * the server-supplied dialog model's text and first button label win over local strings.
     */
    fun handleError(throwable: Throwable) {
        trackEvent(EventKey.AddMissingFieldsFailed)

        val dialog = when (throwable) {
            is UserCOVCheckFailedException -> {
                // Without a dialog model, the local COV error title is used, and the message is
                // formatted with the app name.
                val title = throwable.dialogModel?.title
                    ?: stringProvider.getString(R.string.cov_error_title)
                val message = throwable.dialogModel?.description
                    ?: stringProvider.getString(R.string.cov_error_message, stringProvider.getString(R.string.app_name))

                MissingUserInfoCommand.ShowDialog(
                    title = title,
                    description = message,
                    buttonText = throwable.dialogModel?.buttons?.firstOrNull()?.buttonText
                )
            }

            is HTTP403Exception -> {
                // A 403 without a dialog model gets an empty title and only the app name as
                // description.
                val title = throwable.dialogModel?.title ?: ""
                val description =
                    throwable.dialogModel?.description ?: stringProvider.getString(R.string.app_name)

                MissingUserInfoCommand.ShowDialog(
                    title = title,
                    description = description,
                    buttonText = throwable.dialogModel?.buttons?.firstOrNull()?.buttonText
                )
            }

            else -> {
                // Any other error shows the generic message with an empty title and no button
                // text.
                MissingUserInfoCommand.ShowDialog(
                    title = "",
                    description = stringProvider.getString(R.string.generic_error_message)
                )
            }
        }

        // The dialog command is sent in viewModelScope, as on success.
        viewModelScope.launch {
            sendCommand(dialog)
        }
    }
}
