/*
 * Loads the user's profile when the ViewModel is created, builds a form setup from that profile
 * and the configured field list, and later sends the edited values back as an update. The load
 * result goes to getProfileRequestStatus, and the loaded profile is kept in currentUserProfile.
 * configureProfileForm turns the profile into ProfileFormRequirements for profileFormDelegate.
 * When the UI calls validateForm, the delegate checks its fields; if they pass, the returned
 * values are merged with currentUserProfile and handed to submitForm, which reports progress
 * through saveRequestStatus. Both requests run on the io scheduler and deliver results on the
 * Android main thread, so the StateFlow writes in their callbacks happen there.
 */
package nl.selvilin.ui.profile.userInformation

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.ProfileFormFields
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.domain.usecase.profile.UpdateUserInfoUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.views.profileform.ProfileFieldRequirement
import nl.selvilin.ui.views.profileform.ProfileFormController
import nl.selvilin.ui.views.profileform.ProfileFormDelegate
import nl.selvilin.ui.views.profileform.ProfileFormRequirements
import nl.selvilin.ui.views.profileform.ValueRequirement

/**
 * Implements PageTracker by forwarding every call to pageTracker, which is how trackEvent becomes
 * callable in submitForm.
 */
class UserInformationViewModel(
    getUserProfileUseCase: GetUserProfileUseCase,
    private val updateUserInfoUseCase: UpdateUserInfoUseCase,
    private val pageTracker: PageTracker,
    private val uiConfigProvider: UiConfigProvider,
    private val profileFormDelegate: ProfileFormDelegate
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Assigned only when the profile load succeeds. The fallbacks in validateForm read it, so a
     * valid submission before a successful load throws UninitializedPropertyAccessException.
     */
    private lateinit var currentUserProfile: UserProfile

    /**
     * Save progress reuses OnboardingRequestStatus: it stays Idle until submitForm runs, then
     * moves to Loading, then to Success or Error.
     */
    private val saveRequestStatusMutable = MutableStateFlow<OnboardingRequestStatus>(OnboardingRequestStatus.Idle)
    val saveRequestStatus: StateFlow<OnboardingRequestStatus> = saveRequestStatusMutable

    /**
     * Moves once from Idle to Success or Error, driven by the subscription in init; this class
     * never sets Loading.
     */
    private val getProfileRequestStatusMutable = MutableStateFlow<ProfileRequestStatus>(ProfileRequestStatus.Idle)
    val getProfileRequestStatus: StateFlow<ProfileRequestStatus> = getProfileRequestStatusMutable

    /**
     * Hands out the same delegate object, typed as ProfileFormController, so the view works with
     * the form through that type.
     */
    val profileFormController: ProfileFormController
        get() = profileFormDelegate

    /**
     * The profile request starts as soon as the ViewModel is constructed, so callers make no
     * separate load call.
     */
    init {
        getUserProfileUseCase.invoke()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { userProfile ->
                    configureProfileForm(userProfile)
                    // The form is configured before Success is published, so observers reacting to
                    // Success find it ready. The profile is stored after that, for use by
                    // validateForm's fallbacks.
                    getProfileRequestStatusMutable.value = ProfileRequestStatus.Success(userProfile)
                    currentUserProfile = userProfile
                },
                { e ->
                    profileFormDelegate.configure(ProfileFormRequirements())
                    // On failure the form still receives an empty ProfileFormRequirements before
                    // Error is published, so it has a configuration, and the exception is reported
                    // to Sentry.
                    getProfileRequestStatusMutable.value = ProfileRequestStatus.Error(e)
                    Sentry.captureException(e)
                }
            ).collect()
    }

    /**
     * Passes the delegate's populated-state flow through unchanged.
     */
    fun isFormPopulatedFlow() = profileFormDelegate.isFormPopulatedFlow()

    /**
     * Starts from default requirements and replaces one field group for each entry listed in
     * uiConfigProvider.profileFields; fields that are not listed keep the defaults. The finished
     * requirements are applied in one configure call at the end.
     */
    private fun configureProfileForm(userProfile: UserProfile) {
        val requiredFields = uiConfigProvider.profileFields
        var profileFormRequirements = ProfileFormRequirements()

        if (requiredFields.contains(ProfileFormFields.NAME)) {
            profileFormRequirements = profileFormRequirements.copy(
                firstName = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.name, true)
                )
            )
        }
        if (requiredFields.contains(ProfileFormFields.SURNAME)) {
            profileFormRequirements = profileFormRequirements.copy(
                lastName = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.lastname.orEmpty(), true)
                )
            )
        }
        if (requiredFields.contains(ProfileFormFields.GENDER)) {
            // Matches the stored gender string against the Gender keys. An unknown or missing
            // value yields null, so the field is shown with no option preselected.
            val genderOption = Gender.entries.firstOrNull { it.key == userProfile.gender }
            profileFormRequirements = profileFormRequirements.copy(
                gender = ProfileFieldRequirement.Visible(ValueRequirement.GenderRequirement(genderOption, true))
            )
        }
        // Age, email and phone appear only when they are listed and the profile already holds a
        // value; a listed field with a null value keeps its default.
        if (requiredFields.contains(ProfileFormFields.AGE) && userProfile.age != null) {
            // A stored age such as "42" becomes 42, while a non-numeric string such as "forty"
            // becomes a null initial value. The bounds come from the registration age limits.
            profileFormRequirements = profileFormRequirements.copy(
                age = ProfileFieldRequirement.Visible(
                    ValueRequirement.NumberRequirement(
                        initialValue = userProfile.age?.toIntOrNull(),
                        required = true,
                        minValue = uiConfigProvider.minRegistrationAge,
                        maxValue = uiConfigProvider.maxRegistrationAge
                    )
                )
            )
        }
        if (requiredFields.contains(ProfileFormFields.EMAIL) && userProfile.email != null) {
            profileFormRequirements = profileFormRequirements.copy(
                email = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.email.orEmpty(), true)
                )
            )
        }
        if (requiredFields.contains(ProfileFormFields.PHONE) && userProfile.phoneNumber != null) {
            profileFormRequirements = profileFormRequirements.copy(
                phoneNumber = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.phoneNumber.orEmpty(), true)
                )
            )
        }
        // Birth date is shown even when the profile has none, starting from an empty string, with
        // the same age limits as the age field.
        if (requiredFields.contains(ProfileFormFields.BIRTH_DATE)) {
            profileFormRequirements = profileFormRequirements.copy(
                birthDate = ProfileFieldRequirement.Visible(
                    ValueRequirement.BirthDateRequirement(
                        initialValue = userProfile.dateOfBirth.orEmpty(),
                        required = true,
                        minAge = uiConfigProvider.minRegistrationAge,
                        maxAge = uiConfigProvider.maxRegistrationAge
                    ),
                    false
                )
            )
        }
        // BSN is never prefilled from the profile; it always starts as an empty, required value.
        if (requiredFields.contains(ProfileFormFields.BSN)) {
            profileFormRequirements = profileFormRequirements.copy(
                bsn = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement("", true),
                    false
                )
            )
        }

        // The three address parts are added together. Unlike the other fields, they are not
        // required, and they pass true as the second argument.
        if (requiredFields.contains(ProfileFormFields.ADDRESS)) {
            profileFormRequirements = profileFormRequirements.copy(
                zipCode = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.zipcode.orEmpty(), false), true
                ),
                houseNumber = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.houseNumber.orEmpty(), false), true
                ),
                houseNumberSuffix = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement(userProfile.houseNumberPostfix.orEmpty(), false), true
                )
            )
        }

        profileFormDelegate.configure(profileFormRequirements)
    }

    /**
     * Runs the delegate's validation. Only the onValid path submits, and onInvalid does nothing
     * here.
     */
    fun validateForm() {
        // Each value the form returns as null falls back to the loaded profile: a form age of 30
        // is sent as "30", while a null age keeps the stored "42". Address parts fall back to an
        // empty string instead, so an empty address field sends "" rather than the stored value.
        profileFormDelegate.validateForm(
            onValid = { userProfile ->
                val firstName = userProfile.firstName ?: currentUserProfile.name
                val lastName = userProfile.lastName ?: currentUserProfile.lastname
                val age = userProfile.age?.toString() ?: currentUserProfile.age
                val gender = userProfile.gender?.key ?: currentUserProfile.gender
                val email = userProfile.email ?: currentUserProfile.email
                val birthDate = userProfile.birthDate ?: currentUserProfile.dateOfBirth
                val phoneNumber = userProfile.phoneNumber ?: currentUserProfile.phoneNumber
                val zipCode = userProfile.zipcode.orEmpty()
                val houseNumber = userProfile.houseNumber.orEmpty()
                val houseNumberPostfix = userProfile.houseNumberPostfix.orEmpty()
                submitForm(
                    firstName,
                    age,
                    gender,
                    lastName,
                    birthDate,
                    email,
                    phoneNumber,
                    zipCode,
                    houseNumber,
                    houseNumberPostfix
                )
            },
            onInvalid = {}
        )
    }

    /**
     * Only firstName and gender are non-null, and validateForm passes every parameter by position.
     * Reordering them would silently swap the values sent.
     */
    fun submitForm(
        firstName: String,
        age: String?,
        gender: String,
        lastName: String?,
        birthDate: String?,
        email: String?,
        phoneNumber: String?,
        zipCode: String?,
        houseNumber: String?,
        houseNumberPostfix: String?
    ) {
        // Loading is set on the calling thread before the update request is built or subscribed.
        saveRequestStatusMutable.value = OnboardingRequestStatus.Loading
        // The named arguments map the positional parameters onto UserProfile fields. The
        // subscription is added to disposables inherited from BaseViewModel.
        updateUserInfoUseCase.invoke(
            userProfile = UserProfile(
                name = firstName,
                age = age,
                gender = gender,
                lastname = lastName,
                phoneNumber = phoneNumber,
                zipcode = zipCode,
                houseNumber = houseNumber,
                houseNumberPostfix = houseNumberPostfix,
                email = email,
                dateOfBirth = birthDate
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The success event is tracked before Success is published. A failure is
                    // tracked as EditProfileFailed, and the throwable is carried in Error.
                    trackEvent(EventKey.EditProfileSuccess)
                    saveRequestStatusMutable.value = OnboardingRequestStatus.Success
                },
                {
                    trackEvent(EventKey.EditProfileFailed)
                    saveRequestStatusMutable.value = OnboardingRequestStatus.Error(it)
                }
            ).addTo(disposables)
    }
}
