/*
 * Room access for the chat message table, which follows each message from local insert through
 * remote id and delivery status. Insert gives a row its local _id, then updateRemoteId or
 * updateStatusAndRemoteId attaches the server id and time. markAsReceived and markAsRead move
 * statuses forward up to a cut-off time, and markAsFailed with getFailedMessages tracks sends that
 * did not go through.
 */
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

    /**
     * The Flowable emits again whenever the message table changes, so it gives a live history
     * ordered by time.
     */
    @Query("SELECT * FROM message ORDER BY time")
    abstract fun getAllMessageHistory(): Flowable<List<ChatMessageLocal>>

    /**
     * Received messages are stored without a status, so a NULL status counts as received.
     */
    @Query("SELECT * FROM message WHERE status IS NULL OR status = 'SENT' ORDER BY time DESC LIMIT 1")
    abstract fun getLastMessage(): Single<List<ChatMessageLocal>>

    /**
     * Finds attachments that are known remotely but not yet saved locally; updateImageUri fills
     * attachment_uri, which drops the row from this list.
     */
    @Query("SELECT * FROM message WHERE attachment_url IS NOT NULL AND attachment_uri IS NULL")
    abstract fun getRemoteImageMessages(): Single<List<ChatMessageLocal>>

    @Query("SELECT * FROM message WHERE actionType = 'VIDEO_CHAT' AND (status IS NULL OR status = 'SENT')")
    abstract fun getVideoChatMessages(): Single<List<ChatMessageLocal>>

    /**
     * IGNORE keeps the existing row on a key conflict, and the returned row id is then -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(message: ChatMessageLocal): Single<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(messages: List<ChatMessageLocal>): Completable

    @Query("DELETE FROM message")
    abstract fun removeAllChat(): Completable

    /**
     * The result is a list, so an unknown id gives an empty list instead of an error.
     */
    @Query("SELECT * FROM message WHERE remote_id = :id")
    abstract fun getMessage(id: String): Single<List<ChatMessageLocal>>

    @Query("UPDATE message SET status = :status, remote_id = :remoteId, time = :time WHERE _id = :id")
    abstract fun updateStatusAndRemoteId(status: ChatMessageStatus, id: Long, remoteId: String, time: Long): Completable

    @Query("UPDATE message SET remote_id = :remoteId, time = :time WHERE _id = :id")
    abstract fun updateRemoteId(remoteId: String, id: Long, time: Long): Completable

    /**
     * The status text defaults to FAILED, which is the value getFailedMessages selects by default.
     */
    @Query("UPDATE message SET status = :status WHERE _id = :id")
    abstract fun markAsFailed(status: String = "FAILED", id: Long): Completable

    @Query("SELECT * FROM message WHERE status = :status")
    abstract fun getFailedMessages(status: ChatMessageStatus = ChatMessageStatus.FAILED): Single<List<ChatMessageLocal>>

    /**
     * A NULL status marks a received message, so this returns messages from others that are newer
     * than time.
     */
    @Query("SELECT * FROM message WHERE status IS NULL AND time > :time")
    abstract fun getReceivedMessagesAfter(time: Long): Single<List<ChatMessageLocal>>

    /**
     * The map is written to the context column through a Map-to-text type converter such as
     * StringMapConverter.
     */
    @Query("UPDATE message SET context = :enabled WHERE remote_id = :id")
    abstract fun updateActionMessageEnabled(id: String, enabled: Map<String, String>): Completable

    /**
     * Only the user's own messages are changed; received rows keep their NULL status.
     */
    @Query("UPDATE message SET status = :status WHERE type = 'SENT_BY_USER' AND time <= :dateTime")
    abstract fun markAsRead(status: String = "READ_BY_NURSE", dateTime: Long): Completable

    /**
     * A row becomes SENT only while its status is still PENDING, so FAILED or already read rows
     * are left alone.
     */
    @Query("UPDATE message SET status = :status WHERE status = 'PENDING' AND time <= :dateTime")
    abstract fun markAsReceived(status: String = "SENT", dateTime: Long): Completable

    @Query("UPDATE message SET attachment_uri = :uri WHERE remote_id = :id")
    abstract fun updateImageUri(id: String, uri: String): Completable

    @Query("SELECT COUNT(_id) FROM message WHERE type = 'SENT_BY_USER'")
    abstract fun getNumberOfUserMessages(): Single<Int>

    /**
     * SQL gives AND precedence over OR, so a row passes when its status is NULL or is neither
     * PENDING nor FAILED; its actionType must also start with CREATE_APPOINTMENT or end with
     * CREATE_VIDEO_CALL_APPOINTMENT.
     */
    @Query(
        "SELECT * FROM message " +
                "WHERE actionType IS NOT NULL AND (actionType LIKE 'CREATE_APPOINTMENT%' OR actionType LIKE '%CREATE_VIDEO_CALL_APPOINTMENT') " +
                "AND (status IS NULL OR status <> 'PENDING' AND status <> 'FAILED') ORDER BY time"
    )
    /**
     * Results are ordered oldest first. Rows still PENDING or FAILED are left out.
     */
    abstract fun getCreateAppointmentMessages(): Single<List<ChatMessageLocal>>
}
