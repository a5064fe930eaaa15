package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo

interface ProfileProvider {
    fun getUserBasicInfo(): Single<BasicInfo>
    fun getUserProfile(): Single<UserProfile>
    fun updateUserProfile(userProfile: UserProfile): Completable
    /**
     * Unlike updateUserProfile, this emits the resulting UserProfile instead of only completing.
     */
    fun updateReportedUserProfile(reportedUserInfo: ReportedUserInfo): Single<UserProfile>
    /**
     * Untyped Single<*>, so callers must cast the emitted value.
     */
    fun startCovCheck(reportedUserInfo: ReportedUserInfo): Single<*>
    fun saveUserBasicInfo(basicInfo: BasicInfo): Completable
}
