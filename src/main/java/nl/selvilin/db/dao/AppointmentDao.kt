/*
 * Room data access for the appointment table, keyed by remote_id. Writes return Completable and
 * reads return Single, so nothing runs until a caller subscribes, and an update that matches no
 * row still completes.
 */
package nl.selvilin.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.db.model.AppointmentLocal

@Dao
abstract class AppointmentDao {

    /**
     * REPLACE overwrites the whole row with the same remote_id, so fields left at their defaults,
     * such as a null videoUrl, replace the stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(appointment: AppointmentLocal): Completable

    @Query("UPDATE appointment SET video_url = :videoUrl WHERE remote_id = :id")
    abstract fun updateVideoUrl(id: String, videoUrl: String): Completable

    @Query(
        "UPDATE appointment SET start_time = :startTime, end_time = :endTime, caretaker_id = :caretakerId, " +
                "caretaker_name = :caretakerName, caretaker_description = :caretakerDescription, caretaker_avatar = :caretakerAvatar " +
                "WHERE remote_id = :id"
    )
    /**
     * Moves the time slot and changes the caretaker, but leaves the cancellation fields and
     * video_url as they are stored.
     */
    abstract fun rescheduleAppointment(
        id: String,
        startTime: Long,
        endTime: Long,
        caretakerId: String,
        caretakerName: String,
        caretakerDescription: String,
        caretakerAvatar: String
    ): Completable

    @Query(
        "UPDATE appointment SET start_time = :startTime, end_time = :endTime, canceled_at = :canceledAt, cancel_reason = :cancelReason, " +
                "video_url = :videoUrl WHERE remote_id = :id"
    )
    /**
     * Nullable arguments are written as given, so passing null clears an existing cancellation or
     * video link.
     */
    abstract fun updateAppointmentDetails(
        id: String,
        startTime: Long,
        endTime: Long,
        canceledAt: Long?,
        cancelReason: String?,
        videoUrl: String?
    ): Completable

    @Query("UPDATE appointment SET canceled_at = :canceledAt, cancel_reason = :cancelReason WHERE remote_id = :id")
    abstract fun cancelAppointment(id: String, canceledAt: Long?, cancelReason: String?): Completable

    /**
     * Picks the uncanceled row with the earliest start that ends after time: at time 100, a row
     * ending at 90 is skipped and a row ending at 150 qualifies.
     */
    @Query("SELECT * FROM appointment WHERE canceled_at IS NULL AND end_time > :time ORDER BY start_time LIMIT 1")
    abstract fun getCurrentAppointment(time: Long): Single<AppointmentLocal>

    @Query("SELECT * FROM appointment WHERE remote_id = :id")
    abstract fun getAppointmentById(id: String): Single<AppointmentLocal>
}
