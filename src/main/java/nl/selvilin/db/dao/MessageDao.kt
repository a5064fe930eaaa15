package nl.selvilin.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.db.model.ChatMessageLocal
import nl.selvilin.domain.model.chat.ChatMessageStatus

@Dao
abstract class MessageDao {

    @Query("SELECT * FROM chat_message ORDER BY timestamp")
    abstract fun getAllMessageHistory(): Flowable<List<ChatMessageLocal>>

    /**
     * In LIKE, _ matches any single character. So 'RECEIVED_%' matches RECEIVED followed by at
     * least one character, not just a RECEIVED_ prefix.
     */
    @Query("SELECT * FROM chat_message WHERE status LIKE 'RECEIVED_%' OR status = 'SENT' ORDER BY timestamp DESC LIMIT 1")
    abstract fun getLastMessage(): Single<ChatMessageLocal?>

    @Query("SELECT * FROM chat_message WHERE image_uri LIKE 'http%' AND status LIKE 'RECEIVED_%' OR status = 'SENT'")
    abstract fun getRemoteImageMessages(): Single<List<ChatMessageLocal>>

    @Query("SELECT * FROM chat_message WHERE message_type LIKE '%create_video_call' AND status LIKE 'RECEIVED_%' OR status = 'SENT'")
    abstract fun getVideoChatMessages(): Single<List<ChatMessageLocal>>

    /**
     * With IGNORE, a conflicting row is skipped and the Single emits -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(message: ChatMessageLocal): Single<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(messages: List<ChatMessageLocal>): Completable

    @Query("DELETE FROM chat_message")
    abstract fun removeAllChat(): Completable

    @Query("SELECT * FROM chat_message WHERE id = :id")
    abstract fun getMessage(id: String): Single<ChatMessageLocal?>

    @Query("UPDATE chat_message SET status = :status, remote_id = :remoteId, server_timestamp = :time WHERE id = :id")
    abstract fun updateStatusAndRemoteId(status: ChatMessageStatus, id: Long, remoteId: String, time: Long): Completable

    @Query("UPDATE chat_message SET remote_id = :remoteId, server_timestamp = :time WHERE id = :id")
    abstract fun updateRemoteId(remoteId: String, id: Long, time: Long): Completable

    /**
     * The raw default string must equal the stored name of ChatMessageStatus.FAILED, or
     * getFailedMessages will not find these rows.
     */
    @Query("UPDATE chat_message SET status = :status WHERE id = :id")
    abstract fun markAsFailed(status: String = "FAILED", id: Long): Completable

    @Query("SELECT * FROM chat_message WHERE status = :status")
    abstract fun getFailedMessages(status: ChatMessageStatus = ChatMessageStatus.FAILED): Single<List<ChatMessageLocal>>

    /**
     * A NULL status counts as received. Only timestamps strictly after time are returned.
     */
    @Query("SELECT * FROM chat_message WHERE (status IS NULL OR status LIKE 'RECEIVED_%') AND timestamp > :time")
    abstract fun getReceivedMessagesAfter(time: Long): Single<List<ChatMessageLocal>>

    @Query("UPDATE chat_message SET action_enabled = :enabled WHERE id = :id")
    abstract fun updateActionMessageEnabled(id: String, enabled: Map<String, String>): Completable

    /**
     * Rows of type FOR_PATIENT keep their status. Only other types are changed.
     */
    @Query("UPDATE chat_message SET status = :status WHERE type <> 'FOR_PATIENT' AND timestamp <= :dateTime")
    abstract fun markAsRead(status: String = "READ_BY_NURSE", dateTime: Long): Completable

    /**
     * A row becomes SENT only while its status is still RECEIVED-something, so FAILED or CREATED
     * rows are left alone.
     */
    @Query("UPDATE chat_message SET status = :status WHERE status LIKE 'RECEIVED_%' AND timestamp <= :dateTime")
    abstract fun markAsReceived(status: String = "SENT", dateTime: Long): Completable

    @Query("UPDATE chat_message SET image_uri = :uri WHERE id = :id")
    abstract fun updateImageUri(id: String, uri: String): Completable

    @Query("SELECT COUNT(id) FROM chat_message WHERE type = 'FOR_NURSE'")
    abstract fun getNumberOfUserMessages(): Single<Int>

    @Query(
        "SELECT * FROM chat_message " +
                "WHERE action IS NOT NULL AND (action_type LIKE 'CREATE_APPOINTMENT%' OR action_type LIKE '%CREATE_VIDEO_CALL_APPOINTMENT') " +
                "AND status <> 'CREATED' AND status <> 'FAILED' ORDER BY timestamp"
    )
    /**
     * Results are ordered oldest first. Rows still CREATED or FAILED are left out.
     */
    abstract fun getCreateAppointmentMessages(): Single<List<ChatMessageLocal>>
}
