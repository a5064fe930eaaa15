/*
 * Room entity for the appointment table, keyed by remote_id so that AppointmentDao addresses rows
 * by that id. videoUrl defaults to null, so a REPLACE insert built without it clears any stored
 * link.
 */
package nl.selvilin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "appointment")
data class AppointmentLocal(

    @PrimaryKey
    @ColumnInfo(name = "remote_id") val id: String,
    @ColumnInfo(name = "start_time") val startTime: Long,
    @ColumnInfo(name = "end_time") val endTime: Long,
    @ColumnInfo(name = "canceled_at") val canceledAt: Long?,
    @ColumnInfo(name = "cancel_reason") val cancelReason: String?,
    @ColumnInfo(name = "caretaker_id") val caretakerId: String,
    @ColumnInfo(name = "caretaker_name") val caretakerName: String,
    @ColumnInfo(name = "caretaker_description") val caretakerDescription: String?,
    @ColumnInfo(name = "caretaker_avatar") val caretakerAvatar: String?,
    @ColumnInfo(name = "video_url") val videoUrl: String? = null
)
