/*
 * Implements the user provider by combining remote user, label and auth services with local
 * preferences, an identification table and the session store. Registration is one chain: it
 * fetches label info for the configured label code, registers the customer under that label,
 * stores the notification token, then authenticates. Authentication saves the API key and user id,
 * then fetches and saves JWT data. Several profile calls patch user data and turn HTTP 403
 * responses into domain exceptions, and a COV failure error code gets its own exception. Calls
 * that need a user id read it from the session and return an error Completable when none is saved.
 */
package nl.selvilin.repository

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Locale
import nl.selvilin.PreferencesDao
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.ErrorCode
import nl.selvilin.api.model.JWTDto
import nl.selvilin.api.model.label.LabelInfoDto
import nl.selvilin.api.model.user.CustomerDto
import nl.selvilin.api.model.user.EmailOptInDto
import nl.selvilin.api.model.user.RegisterResponse
import nl.selvilin.api.service.AuthService
import nl.selvilin.api.service.LabelService
import nl.selvilin.api.service.UserService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.db.dao.IdentificationDao
import nl.selvilin.domain.model.exception.HTTP403Exception
import nl.selvilin.domain.model.exception.UserCOVCheckFailedException
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.model.identification.IdentificationInfoDomain
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.PrivacyStatementAvailability
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.mapper.mapToBasicInfo
import nl.selvilin.mapper.mapToCustomerDto
import nl.selvilin.mapper.mapToDomain
import nl.selvilin.mapper.mapToUpdateUserDto
import nl.selvilin.mapper.toDataModel
import nl.selvilin.mapper.toIdInfoRemote
import nl.selvilin.mapper.toIdentificationDomain
import nl.selvilin.mapper.toIdentificationLocal
import retrofit2.HttpException

class UserRepository(
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionRepository: SessionProvider,
    private val dataConfigProvider: DataConfigProvider,
    private val identificationDao: IdentificationDao,
    private val prefsDao: PreferencesDao,
    private val encrypter: KeyStoreEncrypter,
    private val chatRepository: ChatProvider,
) : UserProvider {

    /**
     * Created lazily, so this authenticated service and its Validator are built only on first use;
     * each lazy service gets its own Validator instance.
     */
    private val userService: UserService by lazy {
        networkManager.createServiceWithAuth(UserService::class.java, Validator(networkManager, jwtManager, sessionRepository))
    }

    private val labelService: LabelService by lazy {
        networkManager.createServiceWithAuth(LabelService::class.java, Validator(networkManager, jwtManager, sessionRepository))
    }

    /**
     * The user id is read when this method is called, not on subscription; if it is null, nothing
     * is sent or stored and the Completable fails with IllegalStateException.
     */
    override fun updateIdConfirmation(idInfo: IdentificationInfoDomain): Completable {
        return sessionRepository.getUserId()
            ?.let { id ->
                when (dataConfigProvider.isIdDataRequired) {
                    // The config flag picks the endpoint, and both endpoints get the same remote
                    // mapping. The encrypted local copy is inserted only after the remote call
                    // completes, so a failed confirmation leaves the table unchanged.
                    true -> callConfirmIdDataEndpoint(id, idInfo)
                    false -> callConfirmIdEndpoint(id, idInfo)
                }
                    .andThen(identificationDao.insert(idInfo.toIdentificationLocal(encrypter)))
            }
            ?: Completable.error(IllegalStateException("User id is not saved"))
    }

    /**
     * Decrypts with the same encrypter that updateIdConfirmation uses when inserting the record.
     */
    override fun getIdConfirmation(): Single<IdentificationInfoDomain> =
        identificationDao.getUserIdentification().map { it.toIdentificationDomain(encrypter) }

    /**
     * concatMap runs the steps strictly in order: label info, then registration with that label's
     * id, then authentication with the apiKey and user id from the register response. An error at
     * any step stops the steps after it.
     */
    override fun registerUser(basicInfo: BasicInfo, registrationToken: String?): Completable {
        return getLabelInfo()
            .concatMap { callRegisterEndpoint(basicInfo, it.id, registrationToken) }
            .concatMapCompletable { savePushNotificationToken(registrationToken)
                chatRepository.insertWelcomeMessage()
                authenticateUser(it.apiKey, it.user.id) }
    }

    /**
     * The email and a fresh trial start time are written synchronously, before subscription, so
     * they remain even if the remote opt-in call fails. Without a saved user id nothing is
     * written.
     */
    override fun saveTrialUserEmail(email: String): Completable {
        return sessionRepository.getUserId()
            ?.let {
                prefsDao.trialUserEmail = email
                saveNewTrialDate()
                userService.setUserEmail(it, EmailOptInDto(email))
            }
            ?: Completable.error(IllegalStateException("User id is not saved"))
    }

    override fun getTrialUserEmail(): String? = prefsDao.trialUserEmail

    override fun saveNewTrialDate() {
        // Stored as epoch milliseconds of the current instant, so the device time zone does not
        // affect the value.
        prefsDao.trialStartedTimestamp = ZonedDateTime.now().toInstant().toEpochMilli()
    }

    override fun getTrialStartedDate(): Long? = prefsDao.trialStartedTimestamp

    override fun authenticateUser(apiKey: String, userId: String): Completable {
        // The key and user id are stored at call time, before the JWT request. The JWT is then
        // requested from an auth service built with that same key.
        saveApiKey(apiKey, userId)
        return getJwtData(userId, apiKey).concatMapCompletable { saveJWtData(it) }
    }

    override fun updateUser(userProfile: UserProfile): Completable =
        userService.patchUserData(userProfile.mapToUpdateUserDto())
            .onErrorResumeNext {
                // Only HTTP 403 is translated; every other error passes through unchanged. A 403
                // body is parsed to pick the exception type, and the response body is dropped by
                // ignoreElement.
                if (it !is HttpException || it.code() != 403) {
                    Single.error(it)
                } else {
                    val error = networkManager.parseNetworkError(it)
                    // A COV_FAILED match implies parsing returned an error, so its dialogData is
                    // read directly. A null parse result falls to the else branch with null dialog
                    // data.
                    when (error?.errorCode) {
                        ErrorCode.COV_FAILED -> Single.error(UserCOVCheckFailedException(error.dialogData.mapToDomain()))
                        else -> Single.error(HTTP403Exception(error?.dialogData.mapToDomain()))
                    }
                }
            }
            .ignoreElement()

    override fun updateAcceptedPrivacyVersion(): Completable {
        // The acceptance time is taken in UTC, like the timestamps sent during registration and
        // onboarding.
        val dto = CustomerDto(privacyVersionAcceptedAt = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC))
        return userService.patchUserData(dto).ignoreElement()
    }

    /**
     * The token goes to the session at call time, before the PATCH request is subscribed.
     */
    override fun updateDeviceToken(deviceToken: String): Completable {
        savePushNotificationToken(deviceToken)
        val dto = CustomerDto(deviceToken = deviceToken)
        return userService.patchUserData(dto).ignoreElement()
    }

    /**
     * A PATCH that carries only the possibly null device token returns the customer data, which is
     * mapped to BasicInfo.
     */
    override fun getUserBasicInfo(deviceToken: String?): Single<BasicInfo> =
        userService.patchUserData(CustomerDto(deviceToken = deviceToken))
            .map { it.mapToBasicInfo() }

    override fun addOnboardingData(basicInfo: BasicInfo, deviceToken: String?, userAgreedToTerms: Boolean): Completable {
        // The UTC acceptance time is sent only when the user agreed; otherwise the mapper receives
        // null. Error handling matches updateUser.
        val now = if (userAgreedToTerms) LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC) else null
        return userService.patchUserData(basicInfo.mapToCustomerDto(deviceToken, now))
            .onErrorResumeNext {
                if (it !is HttpException || it.code() != 403) {
                    Single.error(it)
                } else {
                    val error = networkManager.parseNetworkError(it)
                    when (error?.errorCode) {
                        ErrorCode.COV_FAILED -> Single.error(UserCOVCheckFailedException(error.dialogData.mapToDomain()))
                        else -> Single.error(HTTP403Exception(error?.dialogData.mapToDomain()))
                    }
                }
            }
            .ignoreElement()
    }

    override fun saveRelationNumber(relationNumber: String) {
        // Only the encrypted form is kept in preferences; the getter decrypts it and returns null
        // when nothing is stored.
        prefsDao.relationNumber = encrypter.encrypt(relationNumber)
    }

    override fun getRelationNumber(): String? = prefsDao.relationNumber?.let { encrypter.decrypt(it) }

    override fun getLabelCode(): String = dataConfigProvider.labelCode

    private fun savePushNotificationToken(deviceToken: String?) {
        sessionRepository.setNotificationToken(deviceToken)
    }

    /**
     * Uses an unauthenticated service, which lets this first registration step run before any API
     * key or JWT exists.
     */
    private fun getLabelInfo(): Single<LabelInfoDto> =
        networkManager.createServiceWithoutAuth(LabelService::class.java).getLabelInfo(dataConfigProvider.labelCode)

    private fun callRegisterEndpoint(info: BasicInfo, labelId: String, registrationToken: String?): Single<RegisterResponse> {
        // The label id is saved to the session before the request is made, so it stays set even if
        // registration fails.
        sessionRepository.setLabelId(labelId)
        // The registration service is built with the label id and name. The customer DTO takes the
        // token and the current UTC time, and copy then sets the label id on it.
        return networkManager.createRegistrationService(UserService::class.java, labelId, info.name)
            .registerCustomer(
                Locale.getDefault().language,
                info.mapToCustomerDto(
                    registrationToken,
                    LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC),
                ).copy(labelId = labelId)
            )
            .onErrorResumeNext {
                // Unlike the profile calls, every 403 here becomes HTTP403Exception; there is no
                // COV_FAILED branch.
                if (it !is HttpException || it.code() != 403) {
                    Single.error(it)
                } else {
                    val error = networkManager.parseNetworkError(it)
                    Single.error(HTTP403Exception(error?.dialogData.mapToDomain()))
                }
            }
    }

    /**
     * The auth service is built with the given API key rather than the stored session state.
     */
    private fun getJwtData(userId: String, apiKey: String): Single<JWTDto> =
        networkManager.createAuthService(AuthService::class.java, apiKey).authorizeAsSingle(userId)

    private fun saveJWtData(jwtData: JWTDto): Completable =
        Completable.fromAction { jwtManager.saveJWTData(jwtData) }

    private fun saveApiKey(apiKey: String, userId: String) {
        sessionRepository.setApiKey(apiKey)
        sessionRepository.setUserId(userId)
    }

    private fun callConfirmIdDataEndpoint(userId: String, domain: IdentificationInfoDomain): Completable =
        userService.confirmIdData(userId, domain.toIdInfoRemote())

    private fun callConfirmIdEndpoint(userId: String, domain: IdentificationInfoDomain): Completable =
        userService.confirmId(userId, domain.toIdInfoRemote())

    /**
     * Goes through the authenticated label service, unlike getLabelInfo.
     */
    override fun getServiceAvailability(): Single<ServiceAvailability> =
        labelService.getServiceAvailability(dataConfigProvider.labelCode).map { it.mapToDomain() }

    override fun setAppLocale(languageCode: String) {
        prefsDao.appLanguageCode = languageCode
    }

    override fun getAppLocale(): String? = prefsDao.appLanguageCode

    override fun getLastInAppReviewTriggerTimestamp(): Long? = prefsDao.lastInAppReviewTriggerTimestamp

    override fun setLastInAppReviewTriggerTimestamp(timestamp: Long?) {
        prefsDao.lastInAppReviewTriggerTimestamp = timestamp
    }

    override fun getLastTriggeredReviewTimestamp(): Long? = prefsDao.lastTriggeredReviewTimestamp

    override fun setLastTriggeredReviewTimestamp(timestamp: Long?) {
        prefsDao.lastTriggeredReviewTimestamp = timestamp
    }

    override fun checkCOV(userProfile: ReportedUserInfo): Single<DomainTriageModel> {
        // The request carries the device's default language code.
        return userService.checkCOV(Locale.getDefault().language, userProfile.toDataModel())
            .map {
                // When the response has a conversation, its id is stored in the session as a side
                // effect of mapping; a missing conversation leaves the stored id untouched.
                it.conversation?.let { sessionRepository.setConversationId(it.id) }
                return@map it.mapToDomain()
            }
            .onErrorResumeNext {
                // Same 403 translation as updateUser, including the COV_FAILED case.
                if (it !is HttpException || it.code() != 403) {
                    Single.error(it)
                } else {
                    val error = networkManager.parseNetworkError(it)
                    when (error?.errorCode) {
                        ErrorCode.COV_FAILED -> Single.error(UserCOVCheckFailedException(error.dialogData.mapToDomain()))
                        else -> Single.error(HTTP403Exception(error?.dialogData.mapToDomain()))
                    }
                }
            }
    }

    /**
     * The device's default language code is sent, so availability may differ by locale.
     */
    override fun isPrivacyStatementDialogAvailable(): Single<PrivacyStatementAvailability> =
        userService.isPrivacyStatementDialogAvailable(Locale.getDefault().language)
            .map { it.mapToDomain() }
}
