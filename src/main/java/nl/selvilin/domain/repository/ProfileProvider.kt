/*
 * Reads and updates the user's basic info and profile, and runs the COV check on reported user
 * info. Plain updates return Completable, while both COV-related calls emit a DomainTriageModel.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.model.triage.DomainTriageModel

interface ProfileProvider {
    fun getUserBasicInfo(): Single<BasicInfo>
    fun getUserProfile(): Single<UserProfile>
    fun updateUserProfile(userProfile: UserProfile): Completable
    /**
     * Unlike updateUserProfile, this emits the result of the COV check instead of only completing.
     */
    fun updateReportedUserProfile(reportedUserInfo: ReportedUserInfo): Single<DomainTriageModel>
    /**
     * Takes the same input and emits the same result type as updateReportedUserProfile.
     */
    fun startCovCheck(reportedUserInfo: ReportedUserInfo): Single<DomainTriageModel>
    fun saveUserBasicInfo(basicInfo: BasicInfo): Completable
}
