/*
 * Contract for the chat: history as a stream, message saving, read and archive state, syncing,
 * errors and typing state. Flowable and Observable members can emit many times, while Single and
 * Completable ones finish once. The other members return nothing.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import nl.selvilin.domain.model.chat.ChatError
import nl.selvilin.domain.model.chat.ChatMessage

interface ChatProvider {
    fun getChatHistory(): Flowable<List<ChatMessage>>
    /**
     * Declared to throw IOException, so a failure can surface when the call is made as well as
     * through the Completable's error.
     */
    @Throws(IOException::class)
    fun saveNewMessage(message: ChatMessage): Completable
    fun insertWelcomeMessage()
    fun markConversationAsRead(): Completable
    fun hasConversationStarted(): Single<Boolean>
    fun refreshChatHistory()
    fun closeChat()
    fun restartChat()
    fun archiveChat(): Completable
    /**
     * conversationId defaults to null, so callers may omit it.
     */
    fun syncChatHistory(conversationId: String? = null): Completable
    fun getUnreadMessages(): Single<List<ChatMessage>>
    fun observeChatError(): Observable<ChatError>
    fun setTypingState(isTyping: Boolean)
    fun getTypingStatus(): Observable<Boolean>
    fun disableTriageActionMessages(): Completable
    fun disableActionMessage(messageId: String): Completable
}
