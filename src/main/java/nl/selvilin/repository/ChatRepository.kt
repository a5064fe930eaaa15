/*
 * Keeps a local message table in step with a remote conversation, using REST calls for history,
 * sending and uploads, and a STOMP websocket for live events. restartChat starts the flow:
 * initChat either creates a conversation or checks the stored one. Once the conversation is open,
 * onChatInitReady syncs its history and then opens the socket, which listens to a heartbeat topic
 * and a per-conversation topic. Outgoing messages are inserted locally first, then sent, then
 * either given their remote id or marked failed. A 30-second poll reopens the chat while
 * heartBeatStopped is set, and closeChat tears down both subscription groups until restartChat is
 * called again.
 */
package nl.selvilin.repository

import android.content.ContentResolver
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.sentry.Sentry
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.ErrorCode
import nl.selvilin.api.model.MessageDto
import nl.selvilin.api.model.WebSocketResponse
import nl.selvilin.api.model.chat.ActionParameters
import nl.selvilin.api.model.chat.ActionType
import nl.selvilin.api.model.chat.ConversationResponse
import nl.selvilin.api.model.chat.ConversationStatus
import nl.selvilin.api.model.chat.ImageRequest
import nl.selvilin.api.model.chat.MessageRequest
import nl.selvilin.api.service.ConversationService
import nl.selvilin.api.utility.ConversationQueryBuilder
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.RetryMessagesUtility
import nl.selvilin.api.utility.Validator
import nl.selvilin.api.utility.extensions.isUserEvent
import nl.selvilin.api.utility.extensions.plusAssign
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.db.dao.MessageDao
import nl.selvilin.db.model.ChatMessageLocal
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.ChatError
import nl.selvilin.domain.model.chat.ChatMessage
import nl.selvilin.domain.model.chat.ChatMessageType
import nl.selvilin.domain.model.chat.ChatUserRole
import nl.selvilin.domain.model.chat.SentChatMessage
import nl.selvilin.domain.repository.ChatMigrationProvider
import nl.selvilin.domain.repository.ChatProvider
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.utilities.extensions.toEpochMilli
import nl.selvilin.mapper.mapToDomain
import nl.selvilin.mapper.mapToLocalModel
import nl.selvilin.mapper.mapToReceivedLocalModel
import nl.selvilin.utilities.extensions.asLocalDateTime
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader

/**
 * Of the constructor arguments, contentProvider is only used to read attachment files for upload,
 * and chatMigrationRepository is only used when history is loaded or a migration is pending.
 */
class ChatRepository(
    val moshi: Moshi,
    val messageDao: MessageDao,
    val networkManager: NetworkManager,
    val jwtManager: JWTHandler,
    val sessionProvider: SessionProvider,
    val dataConfigProvider: DataConfigProvider,
    val contentProvider: ContentResolver,
    val retryMessagesUtility: RetryMessagesUtility,
    val chatMigrationRepository: ChatMigrationProvider,
) : ChatProvider {
    /**
     * Built on first use, so the authenticated service and its Validator are created once and
     * shared by every REST call below.
     */
    private val conversationService: ConversationService by lazy {
        networkManager.createServiceWithAuth(
            ConversationService::class.java,
            Validator(networkManager, jwtManager, sessionProvider)
        )
    }
    /**
     * Holds RxJava 3 subscriptions for conversation setup, syncing, polling and failure marking;
     * closeChat clears them, which also stops the 30-second poll.
     */
    private val disposables = CompositeDisposable()
    /**
     * The stomp client's streams are subscribed with the RxJava 2 scheduler package, so their
     * disposables are collected here, apart from the RxJava 3 ones; setupWebSocket clears this
     * group first so that reconnects do not stack listeners.
     */
    private val socketDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * A PublishSubject, so subscribers only see typing events emitted after they subscribe, with
     * no replay of the current state.
     */
    private val isEmployeeTyping = PublishSubject.create<Boolean>()
    /**
     * A BehaviorSubject, so a new subscriber gets the most recent error straight away.
     */
    private val chatError = BehaviorSubject.create<ChatError>()

    /**
     * A single client is built at construction from the configured URL; every connect and
     * disconnect reuses it.
     */
    private val stompClient: StompClient =
        Stomp.over(Stomp.ConnectionProvider.OKHTTP, dataConfigProvider.webSocketUrl)
    /**
     * Set when a conversation becomes ready; most methods read the id from sessionProvider through
     * getConversationId instead.
     */
    private var conversationId: String = ""

    /**
     * Starts true and is cleared only by a received heartbeat frame; while it is true, the
     * 30-second poll calls initChat again.
     */
    private var heartBeatStopped = true
    private var isChatClosed = false
    /**
     * Tracks whether a start-typing frame has been sent, so repeated true calls send it only once.
     */
    private var isUserTyping = false

    /**
     * Falls back to the current time when nothing is stored, so without a stored stamp no earlier
     * message counts as unread.
     */
    private val lastReadStamp: Long
        get() = sessionProvider.getLastReadTimestamp() ?: System.currentTimeMillis()

    companion object {
        fun getStartTypingDestination(conversationId: String) =
            "/v1/app/conversation/$conversationId/typing/start"

        fun getStopTypingDestination(conversationId: String) =
            "/v1/app/conversation/$conversationId/typing/stop"
    }

    fun getConversationId(): String = sessionProvider.getConversationId() ?: ""

    override fun getChatHistory(): Flowable<List<ChatMessage>> {
        migrateChatIfNeeded()
        downloadRemoteImages()

        return messageDao.getAllMessageHistory().map { list ->
            list.map { it.mapToDomain() }
        }
    }

    /**
     * Adds a one-second margin to the stamp, e.g. a stamp of 50_000 queries for received messages
     * after 51_000.
     */
    override fun getUnreadMessages() = messageDao.getReceivedMessagesAfter(lastReadStamp + 1000)
        .map { list -> list.map { it.mapToDomain() } }

    /**
     * Consecutive equal errors are dropped, but the replayed latest value still reaches new
     * subscribers.
     */
    override fun observeChatError(): Observable<ChatError> {
        return chatError.distinctUntilChanged()
    }

    override fun getTypingStatus(): Observable<Boolean> {
        return isEmployeeTyping
    }

    /**
     * Start is sent only on the change from not typing to typing, while stop is sent on every
     * false call; send failures go to Sentry and the subscriptions are not kept.
     */
    override fun setTypingState(isTyping: Boolean) {
        when {
            isTyping && !isUserTyping -> {
                stompClient.send(getStartTypingDestination(getConversationId()))
                    .subscribe({}, { Sentry.captureException(it) })
                isUserTyping = true
            }
            !isTyping -> {
                stompClient.send(getStopTypingDestination(getConversationId()), "")
                    .subscribe({}, { Sentry.captureException(it) })
                isUserTyping = false
            }
        }
    }

    /**
     * The local last-read stamp moves as soon as this is called, before the returned server call
     * is subscribed or succeeds.
     */
    override fun markConversationAsRead(): Completable {
        return if (getConversationId().isNotEmpty()) {
            sessionProvider.setLastReadTimestamp(System.currentTimeMillis())
            conversationService.markAsRead(getConversationId())
        } else Completable.complete()
    }

    /**
     * Expects getMessage to return at least one row whose action has a context; otherwise the
     * lambda throws and the Completable errors. IS_ENABLED is stored as the string "false" in a
     * copy of the context map.
     */
    override fun disableActionMessage(remoteId: String): Completable {
        return messageDao.getMessage(remoteId)
            .concatMapCompletable {
                val context = it[0].action?.context?.toMutableMap().apply {
                    this?.set(ActionParameters.IS_ENABLED.key, false.toString())
                }
                messageDao.updateActionMessageEnabled(remoteId, context!!.toMap())
            }
    }

    /**
     * Disconnecting also ends the socket streams; isChatClosed is reset to false by the next
     * heartbeat frame.
     */
    override fun closeChat() {
        disposables.clear()
        socketDisposable.clear()
        stompClient.disconnect()
        isChatClosed = true
    }

    /**
     * Runs one initialisation straight away and then starts the poll; each call adds another poll
     * to disposables.
     */
    override fun restartChat() {
        initChat()
        observeSocketConnection()
    }

    /**
     * Text messages take three steps: a local insert with a fresh UUID, a send to the server, and
     * an update of the row with the server id and creation time.
     */
    override fun saveNewMessage(message: ChatMessage): Completable {
        if (message is SentChatMessage && message.attachments.isNotEmpty()) {
            return handleAttachmentMessage(message)
        }

        // A value of -1 means the local insert has not completed, so a failure before it gives no
        // row to mark.
        var localId = -1L
        val localUuid = UUID.randomUUID().toString()
        return messageDao
            .insert(message.mapToLocalModel(localUuid, attachment = null, conversationId = getConversationId()))
            .concatMap {
                localId = it
                sendNewMessageToRemote(message.text)
            }
            .concatMapCompletable {
                messageDao.updateRemoteId(it.id, localId, it.created.toEpochMilli())
            }
            .doOnError {
                // An expired conversation triggers creation of a new one; the failed row is marked
                // asynchronously, and the error still reaches the caller.
                handleConversationExpiredError(it)
                if (localId != -1L) markMessageAsFailed(localId)
            }
    }

    /**
     * Inserts the configured welcome text as an admin system message only when the table is empty.
     * When a message already exists, the deliberate error is reported to Sentry. A successful
     * insert moves the last-read stamp so the welcome message is not counted as unread.
     */
    override fun insertWelcomeMessage() {
        messageDao
            .getLastMessage()
            .concatMap {
                if (it.lastOrNull() == null) {
                    messageDao.insert(
                        ChatMessageLocal(
                            null,
                            dataConfigProvider.chatWelcomeMessage,
                            Instant.now().toEpochMilli(),
                            ChatMessageType.SYSTEM,
                            null,
                            null,
                            UUID.randomUUID().toString(),
                            ChatUserRole.ADMIN,
                        )
                    )
                } else Single.error(Throwable("Message already inserted"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { sessionProvider.setLastReadTimestamp(System.currentTimeMillis()) },
                { Sentry.captureException(it) }
            )
    }

    override fun hasConversationStarted(): Single<Boolean> {
        return messageDao.getNumberOfUserMessages().map { it > 0 }
    }

    /**
     * A null id syncs the conversation stored in the session.
     */
    override fun syncChatHistory(conversationId: String?) = syncSpecificChatHistory(conversationId)

    /**
     * Fire-and-forget sync of every conversation found locally; errors are only reported.
     */
    override fun refreshChatHistory() {
        disposables +=
            syncAllMessageHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { Sentry.captureException(it) })
    }

    /**
     * first(listOf()) takes one snapshot of the history stream so this completes. Each
     * START_TRIAGE message is then disabled in turn, and a missing context starts from an empty
     * map.
     */
    override fun disableTriageActionMessages(): Completable {
        return messageDao.getAllMessageHistory()
            .first(listOf())
            .concatMapCompletable { list ->
                val triageActionMessages =
                    list.filter { message ->
                        message.action?.actionType == ActionType.START_TRIAGE
                    }

                Observable.fromIterable(triageActionMessages)
                    .concatMapCompletable { message ->
                        val context = message.action?.context?.toMutableMap() ?: mutableMapOf()
                        context[ActionParameters.IS_ENABLED.key] = false.toString()
                        messageDao.updateActionMessageEnabled(
                            id = message.remoteId,
                            enabled = context.toMap()
                        )
                    }
            }
    }

    /**
     * Server errors are reported and then swallowed, so callers see completion; with no
     * conversation nothing is sent.
     */
    override fun archiveChat(): Completable =
        if (getConversationId().isNotEmpty()) {
            conversationService
                .archiveChat(getConversationId())
                .doOnError { Sentry.captureException(it) }
                .onErrorComplete()
        } else {
            Completable.complete()
        }

    /**
     * Retrying is skipped when the session has no conversation id.
     */
    private fun retryFailedMessages(): Completable {
        return if (getConversationId().isNotEmpty()) retryMessagesUtility.retryFailedMessages()
        else Completable.complete()
    }

    /**
     * The first tick comes 30 seconds after subscription; each tick reinitialises only while no
     * heartbeat has arrived since the last failure.
     */
    private fun observeSocketConnection() {
        disposables +=
            Observable.interval(30L, TimeUnit.SECONDS).subscribe {
                if (heartBeatStopped) initChat()
            }
    }

    private fun initChat() {
        val conversationId = sessionProvider.getConversationId()
        // A null or empty stored id both lead to a new conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            createNewConversation()
        } else {
            checkConversationStatus(conversationId)
        }
    }

    /**
     * Fetches the full history only to read its status; the messages in this response are not
     * stored.
     */
    private fun checkConversationStatus(conversationId: String) {
        disposables +=
            conversationService
                .getConversationHistory(conversationId, query = null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        when (response.status) {
                            // An archived conversation is replaced only when no chat migration is
                            // pending; statuses other than ARCHIVED and OPEN do nothing.
                            ConversationStatus.ARCHIVED -> {
                                if (!sessionProvider.retryChatMigration()) {
                                    createNewConversation()
                                }
                            }
                            ConversationStatus.OPEN -> onChatInitReady(conversationId)
                        }
                    },
                    { Sentry.captureException(it) }
                )
    }

    /**
     * Lifecycle events are subscribed before connecting, so close and error events from this
     * connection are seen.
     */
    private fun setupWebSocket() {
        socketDisposable.clear()
        socketDisposable +=
            stompClient
                .lifecycle()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({ topicMessage ->
                    when (topicMessage.type) {
                        // An open socket is not treated as healthy on its own; only a heartbeat
                        // frame clears heartBeatStopped.
                        LifecycleEvent.Type.OPENED -> Unit
                        LifecycleEvent.Type.CLOSED,
                        LifecycleEvent.Type.ERROR,
                        LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {
                            heartBeatStopped = true
                            chatError.onNext(ChatError.USER_OFFLINE)
                            // Only a CLOSED event re-authenticates the user; ERROR and heartbeat
                            // failures just flag the chat offline for the poll to retry.
                            if (topicMessage.type == LifecycleEvent.Type.CLOSED) {
                                networkManager.reAuthenticate(sessionProvider.getUserId())
                                    .subscribe ({}, { exception ->
                                        Sentry.captureException(exception)
                                    })
                            }
                        }
                        else -> Sentry.captureException(Throwable("Socket LifeCycleEvent is null"))
                    }
                })

        // Any earlier connection is dropped so the client connects again with a fresh header.
        if (stompClient.isConnected) {
            stompClient.disconnect()
        }
        try {
            // The access token is read at each connect, so a reconnect uses whatever token
            // jwtManager holds at that moment.
            val header = StompHeader("Authorization", String.format("Bearer %s", jwtManager.getJWTData().accessToken))
            stompClient.connect(listOf(header))
            // Topic subscriptions are added after connect on the same client, so they are part of
            // the current connection.
            listenToHeartBeat()
            listenToMessageEvents()
        } catch (e: Exception) {
            heartBeatStopped = true
            chatError.onNext(ChatError.USER_OFFLINE)
            Sentry.captureException(e)
        }
    }

    /**
     * Any heartbeat frame marks the socket live. A stream error sets the flag again and reports
     * the user offline, which lets the poll rebuild the chat.
     */
    private fun listenToHeartBeat() {
        socketDisposable +=
            stompClient
                .topic("/v1/topic/heartbeat")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    {
                        heartBeatStopped = false
                        isChatClosed = false
                    },
                    {
                        heartBeatStopped = true
                        chatError.onNext(ChatError.USER_OFFLINE)
                    }
                )
    }

    /**
     * The topic uses the session's conversation id at subscription time. Each payload is parsed
     * into one WebSocketResponse whose fields are checked independently, so a single frame can
     * carry a message, receipts and typing changes at once.
     */
    private fun listenToMessageEvents() {
        socketDisposable +=
            stompClient
                .topic("/v1/topic/conversation/${getConversationId()}")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    { topicMessage ->
                        val webSocketResponse: WebSocketResponse? =
                            moshi.adapter(WebSocketResponse::class.java)?.fromJson(topicMessage.payload)

                        // Comparing with false skips both a missing message and the user's own
                        // echoed messages.
                        if (webSocketResponse?.message?.isUserEvent(sessionProvider) == false) {
                            saveEmployeeMessage(webSocketResponse.message)
                        }

                        // Employee read receipts pass the UTC epoch millis of readAt to the DAO;
                        // these writes are not kept in any disposable group.
                        webSocketResponse?.read?.takeIf { !it.isUserEvent(sessionProvider) }?.let { readMessage ->
                            messageDao
                                .markAsRead(dateTime = readMessage.readAt.asLocalDateTime(ZoneOffset.UTC).toEpochMilli())
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }

                        webSocketResponse?.received?.takeIf { !it.isUserEvent(sessionProvider) }?.let { receivedMessage ->
                            messageDao
                                .markAsReceived(dateTime = receivedMessage.receivedAt.asLocalDateTime(ZoneOffset.UTC).toEpochMilli())
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }

                        // Typing events from the user's own side are ignored, so only employee
                        // typing reaches getTypingStatus.
                        if (webSocketResponse?.startTyping?.isUserEvent(sessionProvider) == false) {
                            isEmployeeTyping.onNext(true)
                        }

                        if (webSocketResponse?.stopTyping?.isUserEvent(sessionProvider) == false) {
                            isEmployeeTyping.onNext(false)
                        }
                    },
                    { Sentry.captureException(it) }
                )
    }

    /**
     * Deduplicates by remote id: a message already stored takes the error branch, which the empty
     * error handler swallows.
     */
    private fun saveEmployeeMessage(dto: MessageDto) {
        val newMessage = dto.mapToReceivedLocalModel(getConversationId())

        disposables +=
            messageDao
                .getMessage(dto.id)
                .concatMap { list ->
                    if (list.isEmpty()) messageDao.insert(newMessage)
                    else Single.error(Throwable("Message already exists in local cache"))
                }
                .observeOn(Schedulers.io())
                .subscribe({}, {})
    }

    /**
     * The field is set before syncing and opening the socket, so both run for the conversation
     * just confirmed open.
     */
    private fun onChatInitReady(conversationId: String) {
        this.conversationId = conversationId
        getLatestChatMessageHistory()
        setupWebSocket()
    }

    /**
     * Sync errors are swallowed here; retries happen on later reinitialisation or refresh.
     */
    private fun getLatestChatMessageHistory() {
        disposables += syncSpecificChatHistory().subscribeOn(Schedulers.io()).subscribe({ }, { })
    }

    /**
     * Fetches only messages newer than the last local one for this conversation. Failed messages
     * are retried afterwards, and the defer evaluates that retry only once history has been saved.
     */
    private fun syncSpecificChatHistory(conversationId: String? = null): Completable {
        val syncedConversationId = conversationId ?: getConversationId()

        // With no conversation id, neither the sync nor the retry of failed messages runs.
        if (syncedConversationId.isEmpty()) return Completable.complete()

        return messageDao
            .getAllMessageHistory()
            .first(listOf())
            .concatMap { list ->
                val lastSyncedMessage = list.lastOrNull {
                    it.conversationId == syncedConversationId
                }
                getConversationHistory(syncedConversationId, getQuery(lastSyncedMessage))
            }
            .concatMapCompletable {
                handleConversationHistory(it, syncedConversationId)
            }
            .concatWith(Completable.defer { retryFailedMessages() })
    }

    /**
     * One request is made per conversation found locally, and rows with no conversation id count
     * as the current one. For example, rows [A1, B1, A2] give the map {A: A2, B: B1} and two
     * requests, run one after another.
     */
    private fun syncAllMessageHistory(): Completable {
        return messageDao
            .getAllMessageHistory()
            .first(listOf())
            .concatMapCompletable { list ->
                // Keeps the last message seen for every conversation
                val latestMessageFromEachSegment = HashMap<String, ChatMessageLocal>()
                list.forEach {
                    latestMessageFromEachSegment[it.conversationId ?: getConversationId()] = it
                }

                Observable.fromIterable(latestMessageFromEachSegment.values).concatMapCompletable {
                    val conversationId = it.conversationId ?: getConversationId()
                    // Because rows are in history order, this finds the same last message that the
                    // map kept for the conversation.
                    val lastSyncedMessage = list.lastOrNull { message ->
                        (message.conversationId ?: getConversationId()) == conversationId
                    }
                    getConversationHistory(conversationId, getQuery(lastSyncedMessage))
                        .concatMapCompletable { response ->
                            handleConversationHistory(response, conversationId)
                        }
                }
            }
    }

    /**
     * Messages are saved first, then the read and delivered timestamps are applied in that order,
     * each only when the response carries it.
     */
    private fun handleConversationHistory(
        response: ConversationResponse,
        conversationId: String
    ): Completable {
        var completable = saveRemoteConversation(response.messages, conversationId)
        response.readByEmployee?.let {
            completable =
                completable.andThen(
                    messageDao.markAsRead(dateTime = response.readByEmployee.toEpochMilli())
                )
        }
        response.deliveredToEmployee?.let {
            completable =
                completable.andThen(
                    messageDao.markAsReceived(
                        dateTime = response.deliveredToEmployee.toEpochMilli()
                    )
                )
        }
        return completable
    }

    private fun getConversationHistory(id: String, query: String?) =
        conversationService.getConversationHistory(id, query = query)

    /**
     * No local message, or a last message that is the welcome text, gives a null query, so the
     * whole history is fetched. Otherwise only messages created after that message's time, in UTC,
     * are requested; a time of 0 becomes 1970-01-01T00:00.
     */
    private fun getQuery(message: ChatMessageLocal?): String? {
        val welcomeMessage = dataConfigProvider.chatWelcomeMessage
        return if (message != null && message.text != welcomeMessage) {
            ConversationQueryBuilder.createdAfter(
                    createdAfter = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(message.time),
                        ZoneOffset.UTC
                    ),
                )
                .build()
        } else null
    }

    /**
     * Drops the user's own messages, since those are inserted locally when sent, and stores the
     * rest as received rows for the given conversation.
     */
    private fun saveRemoteConversation(list: List<MessageDto>, conversationId: String): Completable {
        val newMessages = list.filterNot { it.isUserEvent(sessionProvider) }
        return messageDao.insertAll(newMessages.map { it.mapToReceivedLocalModel(conversationId) })
    }

    /**
     * On success the new id replaces the stored one and the chat is readied on the io thread;
     * errors are only reported.
     */
    private fun createNewConversation() {
        disposables +=
            conversationService
                .createConversation()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        clearStates()
                        sessionProvider.setConversationId(it.id)
                        onChatInitReady(it.id)
                    },
                    { Sentry.captureException(it) }
                )
    }

    private fun clearStates() {
        isEmployeeTyping.onNext(false)
    }

    /**
     * Without a conversation this starts creating one and fails the current send, so the caller
     * marks the message failed.
     */
    private fun sendNewMessageToRemote(text: String): Single<MessageDto> {
        return if (getConversationId().isNotEmpty()) {
            conversationService.sendMessage(getConversationId(), MessageRequest(message = text))
        } else {
            createNewConversation()
            Single.error(IllegalStateException("Conversation couldn't be created"))
        }
    }

    /**
     * Builds one multipart request per attachment up front; Retrofit calls made this way only run
     * when the returned Single is subscribed below. The text goes only with the last attachment,
     * and only when message.message is not empty. For example, three images with text "hi" give
     * local rows with texts "", "" and "hi".
     */
    private fun handleAttachmentMessage(message: SentChatMessage): Completable {
        val imageRequests = mutableListOf<ImageRequest>()

        message.attachments.forEachIndexed { index, attachment ->
            val fileRequestBody =
                networkManager.createFileRequestBody(attachment.uri.toString(), contentProvider)

            val messageRequestBody =
                if (index == message.attachments.lastIndex && message.message.isNotEmpty()) {
                    message.text.toRequestBody()
                } else null

            val body =
                MultipartBody.Builder()
                    .also { builder ->
                        fileRequestBody?.let {
                            // Each file part gets a random UUID as its file name; if no file body
                            // could be made, the part is left out.
                            builder.addFormDataPart(
                                "attachment",
                                UUID.randomUUID().toString(),
                                it
                            )
                        }
                        messageRequestBody?.let {
                            builder.addFormDataPart("message", null, it)
                        }
                    }
                    .build()

            val imageRequest =
                ImageRequest(
                    networkRequest = when (attachment) {
                        is Attachment.ExistingDocument -> conversationService.sendFile(
                            getConversationId(),
                            body,
                        )
                        else -> conversationService.sendImage(getConversationId(), body)
                    },
                    attachment = attachment,
                    requestText = messageRequestBody?.let { message.message } ?: ""
                )

            imageRequests.add(imageRequest)
        }

        // Uploads run one after another, each with its own local row. onErrorResumeNext turns a
        // failed upload into marking that row failed, so later attachments are still sent and the
        // whole Completable completes.
        return Observable.fromIterable(imageRequests)
            .subscribeOn(Schedulers.io())
            .concatMapCompletable {
                var localId = -1L
                val attachment = it.attachment

                messageDao.insert(
                    message.mapToLocalModel(
                        remoteId = UUID.randomUUID().toString(),
                        attachment = attachment,
                        conversationId = getConversationId()
                    )
                    .copy(
                        text = it.requestText
                    )
                )
                .concatMap { id ->
                    localId = id
                    it.networkRequest
                }
                .concatMapCompletable {
                    messageDao.updateRemoteId(it.id, localId, it.created.toEpochMilli())
                }
                .onErrorResumeNext { error ->
                    handleConversationExpiredError(error)
                    messageDao.markAsFailed(id = localId)
                }
            }
    }

    /**
     * Marks the row asynchronously and keeps the subscription in disposables, so closeChat cancels
     * it.
     */
    private fun markMessageAsFailed(messageId: Long) {
        disposables += messageDao
            .markAsFailed(id = messageId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Sentry.captureException(it) })
    }

    /**
     * Only HTTP 400 responses with a parsed error code are acted on: an expired conversation is
     * replaced, and an upload limit raises IMAGE_LIMIT_REACHED; everything else is ignored.
     */
    private fun handleConversationExpiredError(throwable: Throwable) {
        if (throwable is HttpException) {
            if (throwable.code() == 400) {
                val error = networkManager.parseNetworkError(throwable)
                when (error?.errorCode) {
                    ErrorCode.CONVERSATION_EXPIRED -> createNewConversation()
                    ErrorCode.UPLOAD_TIME_LIMIT_REACHED -> {
                        chatError.onNext(ChatError.IMAGE_LIMIT_REACHED)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun migrateChatIfNeeded() {
        // The migration flag is cleared only after both chat and image migration succeed, so a
        // failure is tried again on the next getChatHistory call.
        if (sessionProvider.retryChatMigration()) {
            chatMigrationRepository.migrateChat(getConversationId())
                .andThen(chatMigrationRepository.migrateImages())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    sessionProvider.setRetryChatMigration(false)
                }, { error ->
                    error.let { Sentry.captureException(it) }
                })
        }
    }

    /**
     * Runs on every getChatHistory call, separately from migrateChatIfNeeded, so with a pending
     * migration migrateImages is started twice.
     */
    private fun downloadRemoteImages() {
        chatMigrationRepository.migrateImages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, { error ->
                error.let { Sentry.captureException(it) }
            })
    }
}
