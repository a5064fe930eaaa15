/*
 * Holds the state behind the onboarding basic-information form. configureProfileForm turns the
 * config's enabled fields into ProfileFormRequirements and hands them to the delegate.
 * validateForm asks the delegate to check the input and, when it is valid, calls submitForm, which
 * sends a BasicInfo plus the asynchronously fetched Firebase token through SaveBasicInfoUseCase.
 * Progress is exposed as requestStatus (Idle, then Loading, then Success or Error). Delegate
 * callbacks installed in init track analytics events and switch the next-button title.
 */
package nl.selvilin.ui.onboarding.basicInformation

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.config.ProfileFormFields
import nl.selvilin.config.UiConfigProvider
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.usecase.onboarding.SaveBasicInfoUseCase
import nl.selvilin.domain.usecase.trial.HasTrialFeatureUseCase
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.onboarding.model.OnboardingRequestStatus
import nl.selvilin.ui.utilities.StringProvider
import nl.selvilin.ui.views.profileform.ProfileFieldRequirement
import nl.selvilin.ui.views.profileform.ProfileFormController
import nl.selvilin.ui.views.profileform.ProfileFormDelegate
import nl.selvilin.ui.views.profileform.ProfileFormRequirements
import nl.selvilin.ui.views.profileform.ValueRequirement
import nl.selvilin.util.FirebaseUtils

/**
 * trackEvent and the other PageTracker members are delegated to pageTracker.
 */
open class BasicInformationViewModel(
  private val saveBasicInfoUseCase: SaveBasicInfoUseCase,
  private val hasTrialFeatureUseCase: HasTrialFeatureUseCase,
  private val pageTracker: PageTracker,
  val uiConfigProvider: UiConfigProvider,
  val profileFormDelegate: ProfileFormDelegate,
  private val stringProvider: StringProvider,
) : BaseViewModel(), PageTracker by pageTracker {

  val profileFormController: ProfileFormController
    get() = profileFormDelegate

  /**
   * Filled by fetchFirebaseToken once the Rx call finishes, and set to null on failure. submitForm
   * sends whatever value it holds at that moment, so a submit before the fetch completes sends
   * null.
   */
  var firebaseToken: String? = null

  /**
   * Starts as Idle. submitForm moves it to Loading, then to Success or Error(throwable).
   */
  val requestStatusMutable = MutableStateFlow<OnboardingRequestStatus>(OnboardingRequestStatus.Idle)
  val requestStatus: StateFlow<OnboardingRequestStatus>
    get() = requestStatusMutable

  /**
   * Starts with the "next" title, and onOnInsuredChanged may later replace it.
   */
  private val nextButtonTitleMutable = MutableStateFlow(stringProvider.getString(R.string.next))
  val nextButtonTitle: StateFlow<String>
    get() = nextButtonTitleMutable

  fun isFormPopulatedFlow(): Flow<Boolean> = profileFormDelegate.isFormPopulatedFlow()

  open fun configureProfileForm() {
    val enabledFields = uiConfigProvider.onboardingFields
    val insuranceName = uiConfigProvider.insuranceName
    val showDisclaimer = uiConfigProvider.shouldShowOnboardingFormDisclaimer

    // firstName starts visible and required whatever the config says. Every other field is left at
    // the constructor's defaults unless its branch below enables it.
    var profileFormRequirements = ProfileFormRequirements(
      firstName = ProfileFieldRequirement.Visible(ValueRequirement.StringRequirement("", true)),
      insuranceName = insuranceName,
      shouldShowInsuranceDisclaimer = showDisclaimer
    )
    if (enabledFields.contains(ProfileFormFields.NAME)) {
      profileFormRequirements = profileFormRequirements.copy(
        firstName = ProfileFieldRequirement.Visible(
          ValueRequirement.StringRequirement(initialValue = "", required = true)
        )
      )
    }
    if (enabledFields.contains(ProfileFormFields.SURNAME)) {
      profileFormRequirements = profileFormRequirements.copy(
        lastName = ProfileFieldRequirement.Visible(
          ValueRequirement.StringRequirement(initialValue = "", required = true)
        )
      )
    }
    if (enabledFields.contains(ProfileFormFields.GENDER)) {
      profileFormRequirements = profileFormRequirements.copy(
        gender = ProfileFieldRequirement.Visible(
          ValueRequirement.GenderRequirement(null, required = true)
        )
      )
    }
    // The age bounds come from the config's registration age range, which is the same range the
    // birth-date field checks against.
    if (enabledFields.contains(ProfileFormFields.AGE)) {
      profileFormRequirements = profileFormRequirements.copy(
        age = ProfileFieldRequirement.Visible(
          ValueRequirement.NumberRequirement(
            null,
            required = true,
            minValue = uiConfigProvider.minRegistrationAge,
            maxValue = uiConfigProvider.maxRegistrationAge
          )
        )
      )
    }
    if (enabledFields.contains(ProfileFormFields.BIRTH_DATE)) {
      profileFormRequirements = profileFormRequirements.copy(
        birthDate = ProfileFieldRequirement.Visible(
          ValueRequirement.BirthDateRequirement(
            initialValue = "",
            required = true,
            minAge = uiConfigProvider.minRegistrationAge,
            maxAge = uiConfigProvider.maxRegistrationAge
          )
        )
      )
    }
    if (enabledFields.contains(ProfileFormFields.INSURANCE)) {
      profileFormRequirements = profileFormRequirements.copy(
        isInsured = ProfileFieldRequirement.Visible(
          ValueRequirement.BooleanRequirement(null, required = true)
        )
      )
    }
    // The BSN field also shows the no-BSN checkbox, so both change together when it is enabled.
    if (enabledFields.contains(ProfileFormFields.BSN_OR_ADDRESS)) {
      profileFormRequirements = profileFormRequirements.copy(
        bsn = ProfileFieldRequirement.Visible(
          ValueRequirement.StringRequirement("", required = true)
        ),
        noBsnCheckbox = true,
      )
    }
    // The fully built requirements are passed to the delegate in one call.
    profileFormDelegate.configure(profileFormRequirements)
  }

  /**
   * Runs after the property initializers above, so nextButtonTitleMutable already exists when the
   * callbacks later emit into it.
   */
  init {
    fetchFirebaseToken()
    with(profileFormDelegate) {
      // Shows "next" only when the user is not insured and the trial feature is on; every other
      // case shows the last-step submit title. For example, isInsured = true gives the submit
      // title even with a trial.
      onOnInsuredChanged = { isInsured ->
        val hasTrial = hasTrialFeature()
        nextButtonTitleMutable.tryEmit(
          if (!isInsured && hasTrial)
            stringProvider.getString(R.string.next)
          else
            stringProvider.getString(R.string.submit_button_last_step)
        )
      }
      onPrivacyStatementOpened = {
        trackEvent(EventKey.TermsAndServices)
      }
      onNoBsnChanged = { noBsn ->
        if (noBsn) {
          trackEvent(EventKey.WizardBSNUnknownChecked)
        } else {
          trackEvent(EventKey.WizardBSNUnknownUnchecked)
        }
      }
    }
  }

  fun fetchFirebaseToken() {
    // The token is fetched on the io scheduler and written on the main thread, so firebaseToken is
    // only assigned there.
    val disposable = FirebaseUtils.getFirebaseToken()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { token ->
          firebaseToken = token
        },
        {
          firebaseToken = null
        }
      )
    disposable.collect()
  }

  fun validateForm() {
    // On valid input the success event is tracked before the save starts. Age is converted to a
    // string (34 becomes "34"), and firstName and gender are unwrapped with !!, so a null there
    // throws.
    profileFormDelegate.validateForm(
      onValid = { formData ->
        trackEvent(EventKey.RegistrationContinueSuccess)
        submitForm(
          firstName = formData.firstName!!,
          lastName = formData.lastName,
          age = formData.age?.toString(),
          birthDate = formData.birthDate,
          genderKey = formData.gender!!.key,
          isInsured = formData.isInsured,
          bsn = formData.bsn,
          zipCode = formData.zipcode,
          houseNumber = formData.houseNumber,
          houseNumberPostfix = formData.houseNumberPostfix,
        )
      },
      onInvalid = {
        trackEvent(EventKey.RegistrationContinueFailed)
      }
    )
  }

  fun hasTrialFeature(): Boolean {
    return hasTrialFeatureUseCase()
  }

  fun submitForm(
    firstName: String,
    lastName: String?,
    age: String?,
    birthDate: String?,
    genderKey: String,
    isInsured: Boolean?,
    bsn: String?,
    zipCode: String?,
    houseNumber: String?,
    houseNumberPostfix: String?,
  ) {
    // Set synchronously, so collectors see Loading before the save request runs.
    requestStatusMutable.value = OnboardingRequestStatus.Loading
    // The work is subscribed on io and the results arrive on the main thread whatever the operator
    // order. The subscription is added to disposables.
    saveBasicInfoUseCase(
      basicInfo = BasicInfo(
        name = firstName,
        lastName = lastName,
        age = age,
        gender = genderKey,
        isInsured = isInsured,
        bsn = bsn,
        zipcode = zipCode,
        birthDate = birthDate,
        houseNumber = houseNumber,
        houseNumberPostfix = houseNumberPostfix
      ),
      registrationToken = firebaseToken
    )
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(
        {
          requestStatusMutable.value = OnboardingRequestStatus.Success
        },
        { error ->
          requestStatusMutable.value = OnboardingRequestStatus.Error(error)
          // Besides being exposed through requestStatus, the failure is also reported to Sentry.
          Sentry.captureException(error)
        }
      )
      .addTo(disposables)
  }
}
