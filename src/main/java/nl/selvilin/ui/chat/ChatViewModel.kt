/*
 * Drives the chat screen. Construction starts the loads for chat history, attachment limits,
 * service availability, typing state and chat errors. Results reach the UI through one StateFlow
 * for the history status and through unlimited Channels for one-off events. Attachments are
 * checked against the stored restrictions, merged into attachmentList and later copied into a
 * folder when a message is saved. Starting and continuing triage share one status channel, and the
 * chat is closed when the view model is cleared.
 */
package nl.selvilin.ui.chat

import android.content.ContentResolver
import android.net.Uri
import com.zenrelia.innolib.utils.Optional
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.AttachmentRestrictions
import nl.selvilin.domain.model.chat.ChatError
import nl.selvilin.domain.model.chat.ChatMessageStatus
import nl.selvilin.domain.model.chat.SentChatMessage
import nl.selvilin.domain.model.home.ServiceAvailability
import nl.selvilin.domain.usecase.chat.CloseChatUseCase
import nl.selvilin.domain.usecase.chat.GetAttachmentsRestrictionsUseCase
import nl.selvilin.domain.usecase.chat.GetChatHistoryUseCase
import nl.selvilin.domain.usecase.chat.GetTypingStateUseCase
import nl.selvilin.domain.usecase.chat.MarkConversationAsReadUseCase
import nl.selvilin.domain.usecase.chat.ObserveChatErrorsUseCase
import nl.selvilin.domain.usecase.chat.RefreshArchivedConversationsUseCase
import nl.selvilin.domain.usecase.chat.RestartChatUseCase
import nl.selvilin.domain.usecase.chat.SaveNewMessageUseCase
import nl.selvilin.domain.usecase.chat.UpdateTypingStateUseCase
import nl.selvilin.domain.usecase.home.GetServiceAvailabilityUseCase
import nl.selvilin.domain.usecase.triage.ContinueTriageUseCase
import nl.selvilin.domain.usecase.triage.StartTriageUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.chat.models.AddAttachmentRequestStatus
import nl.selvilin.ui.chat.models.AttachmentsErrorTypes
import nl.selvilin.ui.chat.models.ChatHistoryRequestStatus
import nl.selvilin.ui.chat.models.ChatItem
import nl.selvilin.ui.mappers.groupInDays
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.utilities.FileUtil
import nl.selvilin.ui.utilities.extensions.getFileSize

/**
 * Calls such as trackEvent are delegated to pageTracker. refreshArchived is read only once, in
 * init.
 */
class ChatViewModel(
    private val restartChatUseCase: RestartChatUseCase,
    private val getChatHistoryUseCase: GetChatHistoryUseCase,
    private val refreshArchivedConversationsUseCase: RefreshArchivedConversationsUseCase,
    private val saveNewMessageUseCase: SaveNewMessageUseCase,
    private val getAttachmentsRestrictionsUseCase: GetAttachmentsRestrictionsUseCase,
    private val markConversationReadUseCase: MarkConversationAsReadUseCase,
    private val getServiceAvailabilityUseCase: GetServiceAvailabilityUseCase,
    private val getTypingStateUseCase: GetTypingStateUseCase,
    private val updateTypingStateUseCase: UpdateTypingStateUseCase,
    private val observeChatErrorsUseCase: ObserveChatErrorsUseCase,
    private val closeChatUseCase: CloseChatUseCase,
    private val pageTracker: PageTracker,
    private val startTriageUseCase: StartTriageUseCase,
    private val continueTriageUseCase: ContinueTriageUseCase,
    refreshArchived: Boolean,
) : BaseViewModel(), PageTracker by pageTracker {

    /**
     * Set only when the restrictions use case emits. checkFilesForRestrictions and
     * addNewAttachments read it, so calling them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachmentRestrictions: AttachmentRestrictions

    /**
     * With UNLIMITED capacity, trySend does not wait for a collector. Values sent before anyone
     * collects are buffered, and each value goes to just one collector of the flow.
     */
    private val serviceAvailabilityMutable = Channel<ServiceAvailability>(UNLIMITED)
    val serviceAvailability = serviceAvailabilityMutable.receiveAsFlow()

    private val typingStateMutable = Channel<Boolean>(UNLIMITED)
    val typingState = typingStateMutable.receiveAsFlow()
    private val chatErrorMutable = Channel<ChatError>(UNLIMITED)
    val chatError = chatErrorMutable.receiveAsFlow()

    /**
     * Starts as Loading, so a collector sees Loading before the first result arrives. Being a
     * StateFlow, it replays only the latest status to new collectors.
     */
    private val chatHistoryRequestStatusMutable =
        MutableStateFlow<ChatHistoryRequestStatus>(ChatHistoryRequestStatus.Loading)
    val chatHistoryRequestStatus: StateFlow<ChatHistoryRequestStatus> = chatHistoryRequestStatusMutable

    private val startTriageStatusMutable = Channel<QuestionnaireState>(UNLIMITED)
    val startTriageStatus = startTriageStatusMutable.receiveAsFlow()

    /**
     * Holds the last grouped history, which is also the payload of the Success status.
     */
    private var chatHistory: List<ChatItem> = emptyList()

    /**
     * The attachments staged for the next message. setAttachments replaces them, removeAttachment
     * drops one, and a successful saveNewMessage clears them.
     */
    val attachmentList = mutableListOf<Attachment>()
    /**
     * Both accepted batches and rejection reasons are sent on this one channel.
     */
    private var attachmentsListMutable = Channel<AddAttachmentRequestStatus>(UNLIMITED)
    val addAttachmentRequestStatus = attachmentsListMutable.receiveAsFlow()

    /**
     * Each call subscribes at once, so every load starts while the view model is being built.
     */
    init {
        getChatHistory()
        getMaxAllowedAttachments()
        getServiceAvailability()
        getTypingState()
        observeChatErrors()

        if (refreshArchived) {
            refreshArchivedConversations()
        }
    }

    /**
     * Stops at the first uri whose type is in neither allowed list, or whose size is past
     * maxAllowedSize, and sends one error for it. An empty list passes.
     */
    fun checkFilesForRestrictions(attachmentList: List<Uri>, contentResolver: ContentResolver): Boolean {
        attachmentList.forEach {
            // The type is checked before the size, so a file that fails both reports
            // TYPE_NOT_ALLOWED.
            val mimeTypeFile = contentResolver.getType(it)
            if (!attachmentRestrictions.allowedMimeTypes.contains(mimeTypeFile) &&
                !attachmentRestrictions.allowedDocumentMimeTypes.contains(mimeTypeFile)
            ) {
                attachmentsListMutable.trySend(AddAttachmentRequestStatus.Error(AttachmentsErrorTypes.TYPE_NOT_ALLOWED))
                return false
            }
            // The check is strict: a file exactly maxAllowedSize bytes long is accepted.
            if (contentResolver.getFileSize(it) > attachmentRestrictions.maxAllowedSize) {
                attachmentsListMutable.trySend(AddAttachmentRequestStatus.Error(AttachmentsErrorTypes.MAX_SIZE_EXCEEDED))
                return false
            }
        }

        return true
    }

    fun getTypingState() {
        disposables += getTypingStateUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { typingStateMutable.trySend(it) },
                {
                    // On failure, false is sent so the UI does not keep showing the other side as
                    // typing.
                    typingStateMutable.trySend(false)
                    Sentry.captureException(it)
                }
            )
    }

    fun getServiceAvailability() {
        disposables += getServiceAvailabilityUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { serviceAvailabilityMutable.trySend(it) },
                { Sentry.captureException(it) }
            )
    }

    fun observeChatErrors() {
        disposables += observeChatErrorsUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { chatErrorMutable.trySend(it) },
                { Sentry.captureException(it) }
            )
    }

    /**
     * Each call resets the status to Loading and adds another subscription to disposables.
     */
    fun getChatHistory() {
        chatHistoryRequestStatusMutable.value = ChatHistoryRequestStatus.Loading
        disposables += getChatHistoryUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { messageList ->
                    chatHistory = messageList.mapToPresentation().groupInDays()
                    chatHistoryRequestStatusMutable.value = ChatHistoryRequestStatus.Success(chatHistory)

                },
                {
                    Sentry.captureException(it)
                    // The error status carries the throwable, so the UI can tell a failed load
                    // from an empty history.
                    chatHistoryRequestStatusMutable.value = ChatHistoryRequestStatus.Error(it)
                }
            )
    }

    fun refreshArchivedConversations(){
        refreshArchivedConversationsUseCase()
    }

    /**
     * The live attachmentList is passed in, so its attachments are copied into newMessageFilesDir
     * before the message is built. The message then goes out with PENDING status and the current
     * epoch-millisecond time.
     */
    fun saveNewMessage(newMessage: String, newMessageFilesDir: File) {
        copyAllAttachmentsToLocal(attachmentList, newMessageFilesDir)
            .concatMapCompletable { attachments ->
                val chatMessage =
                    SentChatMessage(
                        newMessage,
                        Instant.now().toEpochMilli(),
                        attachments,
                        ChatMessageStatus.PENDING,
                    )
                return@concatMapCompletable saveNewMessageUseCase(chatMessage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }.subscribe(
                {
                    // The staged attachments are cleared only after the save completes. After a
                    // failure they stay staged, and only Sentry is told.
                    attachmentList.clear()
                },
                { Sentry.captureException(it) }
            ).addTo(disposables)
    }

    // Attachments that could not be copied are left out of the result
    fun copyAllAttachmentsToLocal(attachmentList: List<Attachment>, newMessageFilesDir: File): Single<List<Attachment>> {
        // Order is kept. With three attachments where the second fails to copy, the result is the
        // first and third, in that order. An empty input gives an empty list.
        return Observable.fromIterable(attachmentList)
            .map { attachment ->
                val copiedUri = FileUtil.copyAllAttachmentsToLocal(attachment, newMessageFilesDir)
                if (copiedUri.value == null) {
                    // Rx streams cannot carry null, so a failed copy is wrapped as an empty
                    // Optional and filtered out below.
                    Optional<Attachment>(null)
                } else {
                    val uri = copiedUri.value!!
                    // Each attachment is rebuilt as the same subtype with the copied uri, keeping
                    // its fileName.
                    Optional<Attachment>(
                        when (attachment) {
                            is Attachment.ExistingPhoto ->
                                Attachment.ExistingPhoto(uri, attachment.fileName)
                            is Attachment.NewPhoto ->
                                Attachment.NewPhoto(uri, attachment.fileName)
                            is Attachment.PreviousPhoto ->
                                Attachment.PreviousPhoto(uri, attachment.fileName)
                            is Attachment.ExistingDocument ->
                                Attachment.ExistingDocument(uri, attachment.fileName)
                        }
                    )
                }
            }
            .filter { it.value != null }
            .map { it.value!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .toList()
    }



    fun addNewAttachments(newAttachments: List<Attachment>, contentResolver: ContentResolver) {
        val fileUriList = mutableListOf<Uri>()
        // Only the new files are checked; the attachments already staged passed when they were
        // added.
        newAttachments.forEach { fileUriList += it.uri }

        // If any file has a disallowed type or size, the whole batch is rejected and one error is
        // sent.
        val fileRestrictionsMet = checkFilesForRestrictions(fileUriList, contentResolver)

        if (fileRestrictionsMet) {
            // union returns a set, so new attachments equal to staged ones are dropped, and the
            // staged ones come first. With a limit of 5, three staged plus three new where one
            // matches gives 5 and is accepted.
            val combinedList = attachmentList.union(newAttachments)

            // Going over the limit rejects the whole batch and leaves attachmentList unchanged.
            if (combinedList.size > attachmentRestrictions.maxAllowedNumber) {
                attachmentsListMutable.trySend(AddAttachmentRequestStatus.Error(AttachmentsErrorTypes.MAX_ALLOWED_EXCEEDED))
            } else {
                setAttachments(combinedList.toList())
            }
        }
    }

    fun removeAttachment(attachment: Attachment) {
        // The when has no else branch, so it compiles only while it covers every Attachment
        // subtype. Documents log a document-cancel event, and every photo kind logs a photo-cancel
        // event.
        val event = when (attachment) {
            is Attachment.ExistingDocument -> EventKey.AddDocumentCancel
            is Attachment.NewPhoto,
            is Attachment.PreviousPhoto,
            is Attachment.ExistingPhoto,
            -> EventKey.AddPhotoCancel
        }

        trackEvent(event)
        // remove takes out only the first equal element. No status is sent on
        // addAttachmentRequestStatus here.
        attachmentList.remove(attachment)
    }

    fun getMaxAllowedAttachments() {
        // The result is stored in attachmentRestrictions, which the attachment checks read.
        disposables += getAttachmentsRestrictionsUseCase()
            .subscribe(
                { attachmentRestrictions = it },
                { Sentry.captureException(it) },
            )
    }

    fun createImageFile(storageDir: File): File {
        val timeStamp = UUID.randomUUID().toString()
        // The random UUID, rather than a clock value, makes name clashes unlikely.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // createTempFile creates the empty file on disk right away and adds its own unique part
        // between the prefix and the .jpg suffix.
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir,
        )
    }

    fun markConversationAsRead() {
        // Only failures matter here; success has no further effect.
        disposables += markConversationReadUseCase()
            .subscribe(
                {},
                { Sentry.captureException(it) }
            )
    }

    fun setIsTyping(isTyping: Boolean) {
        updateTypingStateUseCase(isTyping)
    }

    /**
     * The chat is closed both here and in stopChat, so leaving the screen closes it even when
     * stopChat was never called.
     */
    override fun onCleared() {
        super.onCleared()
        closeChatUseCase()
    }

    fun stopChat() {
        closeChatUseCase()
    }

    fun resumeChat() {
        restartChatUseCase()
    }

    fun startTriage(medicalArea: String?) {
        // Loading is sent before the request starts. If the request fails, an error state is sent
        // and Sentry is told.
        startTriageStatusMutable.trySend(QuestionnaireState.Loading)
        // medicalArea may be null and is passed to the use case unchanged.
        disposables += startTriageUseCase(
            medicalArea
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The result is mapped to presentation form before it reaches the
                    // questionnaire UI.
                    startTriageStatusMutable.trySend(QuestionnaireState.Success(it.mapToPresentation()))
                },
                {
                    startTriageStatusMutable.trySend(QuestionnaireState.Error(it))
                    Sentry.captureException(it)
                }
            )
    }

    /**
     * Replaces the staged list rather than appending to it. The Success status carries the same
     * full list, so the UI can redraw from it alone.
     */
    fun setAttachments(copiedAttachments: List<Attachment>) {
        attachmentList.clear()
        attachmentList.addAll(copiedAttachments)
        attachmentsListMutable.trySend(AddAttachmentRequestStatus.Success(copiedAttachments))
    }

    fun continueTriage() {
        startTriageStatusMutable.trySend(QuestionnaireState.Loading)
        // Uses the same channel as startTriage, so the UI cannot tell from the states which of the
        // two produced them.
        disposables += continueTriageUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    startTriageStatusMutable.trySend(QuestionnaireState.Success(it.mapToPresentation()))
                },
                {
                    // As in startTriage, a failure here moves the questionnaire out of Loading.
                    startTriageStatusMutable.trySend(QuestionnaireState.Error(it))
                    Sentry.captureException(it)
                }
            )
    }
}
