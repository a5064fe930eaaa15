package nl.selvilin.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.db.model.UserProfileLocal

/**
 * The table holds one profile row; updates change every row there is.
 */
@Dao
abstract class ProfileDao {

    /**
     * Room fails the Single with EmptyResultSetException when no profile is stored.
     */
    @Query("SELECT * FROM user_profile LIMIT 1")
    abstract fun getUserProfile(): Single<UserProfileLocal>

    /**
     * REPLACE overwrites the stored profile with the same id, email included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(profile: UserProfileLocal): Completable

    /**
     * Every column except the id and is_insured is overwritten, nulls included.
     */
    @Query(
        "UPDATE user_profile SET name = :name, age = :age, gender = :gender, lastname = :lastname, " +
                "phoneNumber = :phone, postalCode = :zipcode, houseNumber = :houseNumber, " +
                "houseNumberPostfix = :houseNumberAddition, email = :email, dateOfBirth = :dateOfBirth"
    )
    abstract fun updateProfile(
        name: String,
        age: String?,
        gender: String,
        lastname: String?,
        phone: String?,
        zipcode: String?,
        houseNumber: String?,
        houseNumberAddition: String?,
        email: String?,
        dateOfBirth: String?
    ): Completable
}
