/*
 * Connects the local profile table from ProfileDao with the remote UserProvider. Reads map stored
 * rows to domain models. Updates write the database first and go to the remote side only after
 * that succeeds. A reported-user update saves the profile fields locally and then starts the COV
 * check.
 */
package nl.selvilin.repository

import androidx.room.rxjava3.EmptyResultSetException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.db.dao.ProfileDao
import nl.selvilin.domain.model.exception.UserNotFoundException
import nl.selvilin.domain.model.profile.BasicInfo
import nl.selvilin.domain.model.profile.UserProfile
import nl.selvilin.domain.model.reportingabroad.ReportedUserInfo
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.domain.repository.ProfileProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.mapper.mapToDomain
import nl.selvilin.mapper.mapToLocal
import nl.selvilin.mapper.mapToUserProfileDomain

class ProfileRepository(
    private val profileDao: ProfileDao,
    private val userRepository: UserProvider
) : ProfileProvider {

    /**
     * Unlike getUserProfile, an empty table is not mapped here, so Room's error reaches the caller
     * unchanged.
     */
    override fun getUserBasicInfo(): Single<BasicInfo> =
        profileDao.getUserProfile().map { it.mapToDomain() }

    override fun saveUserBasicInfo(basicInfo: BasicInfo): Completable =
        profileDao.insert(basicInfo.mapToLocal())

    /**
     * Room's EmptyResultSetException, raised when no profile row exists, is turned into
     * UserNotFoundException; other errors pass unchanged.
     */
    override fun getUserProfile(): Single<UserProfile> =
        profileDao.getUserProfile()
            .map { it.mapToUserProfileDomain() }
            .onErrorResumeNext { error ->
                when (error) {
                    is EmptyResultSetException -> Single.error(UserNotFoundException())
                    else -> Single.error(error)
                }
            }

    /**
     * andThen subscribes to the remote update only after the DAO update completes; if the DAO
     * update fails, no remote call is made.
     */
    override fun updateUserProfile(userProfile: UserProfile): Completable =
        updateDBUser(userProfile).andThen(
            userRepository.updateUser(userProfile)
        )

    /**
     * Maps domain names to DAO parameters, for example phoneNumber to phone and houseNumberPostfix
     * to houseNumberAddition.
     */
    fun updateDBUser(profile: UserProfile) = profileDao.updateProfile(
        name = profile.name,
        age = profile.age,
        gender = profile.gender,
        lastname = profile.lastname,
        phone = profile.phoneNumber,
        zipcode = profile.zipcode,
        houseNumber = profile.houseNumber,
        houseNumberAddition = profile.houseNumberPostfix,
        email = profile.email,
        dateOfBirth = profile.dateOfBirth
    )

    override fun updateReportedUserProfile(userProfile: ReportedUserInfo): Single<DomainTriageModel> {
        // age is not copied from ReportedUserInfo, so UserProfile's default value is written for
        // it.
        val profileUpdate = updateDBUser(
            UserProfile(
                name = userProfile.name,
                gender = userProfile.gender,
                lastname = userProfile.lastName,
                phoneNumber = userProfile.phoneNumber,
                zipcode = userProfile.zipcode,
                houseNumber = userProfile.houseNumber,
                houseNumberPostfix = userProfile.houseNumberPostfix,
                email = userProfile.email,
                dateOfBirth = userProfile.dateOfBirth
            )
        )
        // defer builds the COV check only once the database update has completed, so a failed
        // update never starts the check.
        return profileUpdate
            .andThen(Single.defer { startCovCheck(userProfile) })
    }

    override fun startCovCheck(userProfile: ReportedUserInfo): Single<DomainTriageModel> = userRepository.checkCOV(userProfile)
}
