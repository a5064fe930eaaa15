/*
 * Contract for user registration, authentication, trial and relation data, and the device token.
 * It also covers identity confirmation, review timestamps, the COV check, onboarding, the privacy
 * statement and locale. Remote-style calls return Single or Completable. Stored values use plain
 * getters and setters with no Rx wrapper.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.model.identification.IdentificationInfoDomain
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.PrivacyStatementAvailability
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.model.triage.DomainTriageModel

interface UserProvider {
    /**
     * registrationToken may be null.
     */
    fun registerUser(basicInfo: BasicInfo, registrationToken: String?): Completable
    fun authenticateUser(apiKey: String, userId: String): Completable
    fun saveRelationNumber(relationNumber: String)
    fun getRelationNumber(): String?
    fun saveNewTrialDate()
    /**
     * Saving the trial email returns a Completable, but reading it back is a plain nullable
     * getter.
     */
    fun saveTrialUserEmail(email: String): Completable
    /**
     * The only stored-value getter here whose result is non-null.
     */
    fun getLabelCode(): String
    fun getTrialStartedDate(): Long?
    fun getTrialUserEmail(): String?
    fun getServiceAvailability(): Single<ServiceAvailability>
    fun updateDeviceToken(deviceToken: String): Completable
    fun getIdConfirmation(): Single<IdentificationInfoDomain>
    fun updateIdConfirmation(identificationInfo: IdentificationInfoDomain): Completable
    /**
     * Two separate review timestamps, each nullable and each settable to null.
     */
    fun getLastInAppReviewTriggerTimestamp(): Long?
    fun setLastInAppReviewTriggerTimestamp(value: Long?)
    fun getLastTriggeredReviewTimestamp(): Long?
    fun setLastTriggeredReviewTimestamp(value: Long?)
    /**
     * Same parameter and result types as ProfileProvider.startCovCheck.
     */
    fun checkCOV(reportedUserInfo: ReportedUserInfo): Single<DomainTriageModel>
    /**
     * deviceToken may be null.
     */
    fun addOnboardingData(basicInfo: BasicInfo, deviceToken: String?, userAgreedToTerms: Boolean): Completable
    fun isPrivacyStatementDialogAvailable(): Single<PrivacyStatementAvailability>
    fun updateAcceptedPrivacyVersion(): Completable
    /**
     * Plain getter and setter, so reads and writes are synchronous.
     */
    fun getAppLocale(): String?
    fun setAppLocale(value: String)
    /**
     * Takes a UserProfile, like ProfileProvider.updateUserProfile.
     */
    fun updateUser(userProfile: UserProfile): Completable
    /**
     * Takes a nullable device token, unlike ProfileProvider.getUserBasicInfo, which takes none.
     */
    fun getUserBasicInfo(deviceToken: String?): Single<BasicInfo>
}
