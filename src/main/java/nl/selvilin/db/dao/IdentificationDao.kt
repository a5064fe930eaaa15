/*
 * Stores and reads the user identification row, and an insert replaces any row with the same
 * primary key.
 */
package nl.selvilin.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.db.model.UserIdentificationLocal

@Dao
abstract class IdentificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(identification: UserIdentificationLocal): Completable

    /**
     * The query has no filter, so the table is treated as holding a single row.
     */
    @Query("SELECT * FROM user_identification")
    abstract fun getUserIdentification(): Single<UserIdentificationLocal>
}
