/*
 * Drives the registration form. It first looks up the user's profile to fill in the form and to
 * decide whether a later submit updates the onboarding data or creates it. A submit validates the
 * form through the profile form delegate. It then maps the ExtraOnboardingInfo navigation data and
 * the form values into a BasicInfo and sends it through one of two use cases. Progress of the
 * profile lookup is exposed in getProfileRequestStatus, and progress of the submit in the
 * inherited request status. configureProfileForm has to finish its lookup before submitForm for
 * isUpdateOnboarding to be correct.
 */
package nl.selvilin.ui.onboarding.gpoptionalonboarding.registration

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.model.exception.UserNotFoundException
import nl.selvilin.domain.model.gp.GeneralCenter
import nl.selvilin.domain.model.gp.GeneralPractice
import nl.selvilin.domain.model.gp.GeneralPractitioner
import nl.selvilin.domain.model.onboarding.OriginTypeDomain
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.CustomerGeneralPractice
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.usecase.gp.UpdateUserOnboardingDataUseCase
import nl.selvilin.domain.usecase.onboarding.SaveBasicInfoUseCase
import nl.selvilin.domain.usecase.profile.GetUserProfileUseCase
import nl.selvilin.domain.usecase.trial.HasTrialFeatureUseCase
import nl.selvilin.ui.onboarding.basicInformation.BasicInformationViewModel
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.ExtraOnboardingInfo
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.GpId
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.OriginType
import nl.selvilin.ui.onboarding.gpoptionalonboarding.models.VacationType
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.profile.userInformation.ProfileRequestStatus
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.views.profileform.ProfileFieldRequirement
import nl.selvilin.ui.views.profileform.ProfileFormData
import nl.selvilin.ui.views.profileform.ProfileFormDelegate
import nl.selvilin.ui.views.profileform.ProfileFormRequirements
import nl.selvilin.ui.views.profileform.ValueRequirement

/**
 * Several constructor dependencies go straight to BasicInformationViewModel. This class uses the
 * members it inherits from there: disposables, requestStatusMutable, profileFormDelegate,
 * uiConfigProvider and firebaseToken.
 */
open class RegistrationViewModel(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    pageTracker: PageTracker,
    hasTrialFeatureUseCase: HasTrialFeatureUseCase,
    uiConfigProvider: UiConfigProvider,
    private val savedStateHandle: SavedStateHandle,
    private val saveBasicInfoUseCase: SaveBasicInfoUseCase,
    private val updateUserOnboardingDataUseCase: UpdateUserOnboardingDataUseCase,
    profileFormDelegate: ProfileFormDelegate,
    stringProvider: StringProvider,
) : BasicInformationViewModel(
    saveBasicInfoUseCase,
    hasTrialFeatureUseCase,
    pageTracker,
    uiConfigProvider,
    profileFormDelegate,
    stringProvider,
) {

    // Set once a profile lookup shows the onboarding data must be updated rather than created
    private var isUpdateOnboarding: Boolean = false

    /**
     * This value is read lazily from the SavedStateHandle under the same key the navigation args
     * use. The first access throws IllegalStateException if the key is absent.
     */
    val extraOnboardingInfo: ExtraOnboardingInfo by lazy {
        savedStateHandle.get<ExtraOnboardingInfo>("extraOnboardingInfo")
            ?: error("ExtraOnboardingInfo not found")
    }

    /**
     * The status starts as Idle and changes only in the no-argument configureProfileForm.
     */
    private val getProfileRequestStatusMutable =
        MutableStateFlow<ProfileRequestStatus>(ProfileRequestStatus.Idle)
    val getProfileRequestStatus: StateFlow<ProfileRequestStatus> = this.getProfileRequestStatusMutable

    override fun configureProfileForm() {
        // The work is subscribed on the io scheduler and observed on the main thread, so the flag,
        // the state flow and the form delegate are only touched on the main thread.
        val requestDisposable = getUserProfileUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // If a profile exists, the later submit goes through the update use case instead
                // of save.
                isUpdateOnboarding = true
                getProfileRequestStatusMutable.value = ProfileRequestStatus.Success(it)
                configureProfileForm(it)
            }, {
                // UserNotFoundException means a new user. The flag stays false and the status is
                // not changed. Any other error is published and reported, and the flag is set, so
                // the submit still takes the update path.
                if (it !is UserNotFoundException) {
                    getProfileRequestStatusMutable.value = ProfileRequestStatus.Error(it)
                    Sentry.captureException(it)
                    isUpdateOnboarding = true
                }
                // The form is built in every failure case, and null gives empty prefilled values.
                configureProfileForm(null)
            })
        // The subscription is added to the inherited disposables, so it is disposed along with
        // them.
        requestDisposable.addTo(disposables)
    }

    open fun configureProfileForm(profile: UserProfile?) {
        // Only first name, last name and gender are prefilled from the profile. Age, birth date
        // and BSN always start empty, and all six fields are required. Gender takes the entry
        // whose key equals profile.gender. A null profile or a key that matches no entry gives a
        // null gender.
        var profileRequirements = ProfileFormRequirements(
            firstName = ProfileFieldRequirement.Visible(
                ValueRequirement.StringRequirement(
                    profile?.name.orEmpty(),
                    true,
                )
            ),
            lastName = ProfileFieldRequirement.Visible(
                ValueRequirement.StringRequirement(
                    profile?.lastname.orEmpty(),
                    true,
                )
            ),
            gender = ProfileFieldRequirement.Visible(
                ValueRequirement.GenderRequirement(
                    Gender.entries.firstOrNull { it.key == profile?.gender },
                    true,
                )
            ),
            age = ProfileFieldRequirement.Visible(
                ValueRequirement.NumberRequirement(null, true, uiConfigProvider.minRegistrationAge, uiConfigProvider.maxRegistrationAge)
            ),
            birthDate = ProfileFieldRequirement.Visible(
                ValueRequirement.BirthDateRequirement(
                    "",
                    true,
                    minAge = uiConfigProvider.minRegistrationAge,
                    maxAge = uiConfigProvider.maxRegistrationAge
                )
            ),
            bsn = ProfileFieldRequirement.Visible(ValueRequirement.StringRequirement("", true)),
        )

        // The zip code and house number fields are added as required only when the config asks for
        // address info. The suffix is visible but optional.
        if (uiConfigProvider.isAddressInfoNeeded) {
            profileRequirements = profileRequirements.copy(
                zipCode = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement("", true)
                ),
                houseNumber = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement("", true)
                ),
                houseNumberSuffix = ProfileFieldRequirement.Visible(
                    ValueRequirement.StringRequirement("", false)
                ),
            )
        }
        // For VACATION_OTHER the BSN field is replaced with Hidden, so the form does not show it.
        if (extraOnboardingInfo.vacationType == VacationType.VACATION_OTHER) {
            profileRequirements = profileRequirements.copy(
                bsn = ProfileFieldRequirement.Hidden
            )
        }
        profileFormDelegate.configure(profileRequirements)
    }

    /**
     * An invalid form leads to no request at all, and requestStatus keeps its previous value.
     */
    fun onSubmitFormClicked() {
        profileFormDelegate.validateForm(
            onValid = {
                submitForm(it)
            },
            onInvalid = { }
        )
    }

    /**
     * Here firstName and gender must be non-null, because the !! calls below throw
     * NullPointerException otherwise. onSubmitFormClicked reaches this only after validation.
     */
    fun submitForm(profileFormData: ProfileFormData) {
        profileFormData.apply {
            // Every origin maps one-to-one except VACATION. It becomes VACATION_OTHER when
            // vacationType is VACATION_OTHER, and VACATION_NL for any other vacation type.
            val originType = extraOnboardingInfo.originType.let {
                when (it) {
                    OriginType.OTHERS -> OriginTypeDomain.OTHERS
                    OriginType.GP -> OriginTypeDomain.GP
                    OriginType.GP_CENTER -> OriginTypeDomain.GP_CENTER
                    OriginType.UKRAINIAN -> OriginTypeDomain.UKRAINIAN
                    OriginType.VACATION -> {
                        if (extraOnboardingInfo.vacationType == VacationType.VACATION_OTHER)
                            OriginTypeDomain.VACATION_OTHER
                        else
                            OriginTypeDomain.VACATION_NL
                    }

                    OriginType.REGIONAL_PRACTICE -> OriginTypeDomain.REGIONAL_PRACTICE
                }
            }
            // Each GP id is converted only when present, so a missing center, practice or
            // practitioner stays null.
            val customerGeneralPractice =
                CustomerGeneralPractice(
                    generalPracticeCenter = extraOnboardingInfo.customerGeneralPracticeIds.generalPracticeCenter?.let { toGeneralCenter(it) },
                    generalPractice = extraOnboardingInfo.customerGeneralPracticeIds.generalPractice?.let { toGeneralPractice(it) },
                    generalPractitioner = extraOnboardingInfo.customerGeneralPracticeIds.generalPractitioner?.let { toGeneralPractitioner(it) },
                    proposition = originType,
                    vacationDestination = extraOnboardingInfo.vacationDestinationName,
                    ukrainianRefugeeDestinationName = extraOnboardingInfo.ukrainianRefugeeDestinationName,
                    ukrainianRefugeeDestinationId = extraOnboardingInfo.ukrainianRefugeeDestinationId
                )

            // Age is sent as text, for example 34 becomes "34", and a null age stays null.
            val basicInfo = BasicInfo(
                name = firstName!!,
                lastName = lastName,
                age = age?.toString(),
                gender = gender!!.key,
                isInsured = isInsured,
                customerGeneralPractice = customerGeneralPractice,
                bsn = bsn,
                phoneNumber = phoneNumber,
                birthDate = birthDate,
                zipcode = zipcode,
                houseNumber = houseNumber,
                houseNumberPostfix = houseNumberPostfix,
            )

            // Loading is published before the request is created, so the UI shows progress for
            // both paths.
            requestStatusMutable.value = OnboardingRequestStatus.Loading
            // isUpdateOnboarding was set by the profile lookup in configureProfileForm. If that
            // lookup has not completed, the flag is still false and the save use case is used.
            val api = if (isUpdateOnboarding)
                updateUserOnboardingDataUseCase(basicInfo, firebaseToken, true)
            else
                saveBasicInfoUseCase(basicInfo, firebaseToken)

            // The same thread setup as the profile lookup is used, so the status updates happen on
            // the main thread. Failures are also sent to Sentry.
            val disposable = api.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    requestStatusMutable.value = OnboardingRequestStatus.Success
                }, {
                    requestStatusMutable.value = OnboardingRequestStatus.Error(it)
                    Sentry.captureException(it)
                })
            // The subscription is tracked in the inherited disposables, the same as the lookup
            // subscription.
            disposables += disposable
        }
    }

    /**
     * The practice's agbCode becomes the domain id and its name is copied unchanged. The two
     * mappers below do the same for a practitioner and a center.
     */
    fun toGeneralPractice(gpId: GpId): GeneralPractice = GeneralPractice(
        id = gpId.agbCode,
        name = gpId.name
    )

    fun toGeneralPractitioner(gpId: GpId): GeneralPractitioner = GeneralPractitioner(
        id = gpId.agbCode,
        name = gpId.name
    )

    fun toGeneralCenter(gpId: GpId): GeneralCenter = GeneralCenter(
        id = gpId.agbCode,
        name = gpId.name
    )
}
