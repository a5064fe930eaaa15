/*
 * Room queries over the trajectory table, each returning an RxJava type. A trajectory counts as
 * open while is_closed = 0. closeTrajectory marks every open row closed, and getCurrentTrajectory
 * returns only the first open row it finds.
 */
package nl.selvilin.selftest.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class TrajectoryDao {

    @Query("SELECT * FROM trajectory")
    abstract fun getAllTrajectories(): Single<List<TrajectoryLocal>>

    /**
     * A Room Single fails with an error rather than emitting when no row matches, so callers must
     * handle the case of no open trajectory.
     */
    @Query("SELECT * FROM trajectory where is_closed = 0 LIMIT 1")
    abstract fun getCurrentTrajectory(): Single<TrajectoryLocal>

    @Query("SELECT * FROM trajectory where _id = :id")
    abstract fun getTrajectory(id: Long): Single<TrajectoryLocal>

    @Query("DELETE FROM trajectory")
    abstract fun removeAllTrajectories(): Completable

    @Query("UPDATE trajectory SET is_closed = 1 WHERE is_closed = 0")
    abstract fun closeTrajectory(): Completable

    /**
     * With REPLACE, inserting a row whose _id already exists overwrites that row. The Single emits
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(trajectoryLocal: TrajectoryLocal): Single<Long>
}
