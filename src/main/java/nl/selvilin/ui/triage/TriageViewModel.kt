/*
 * Holds the state of a triage questionnaire screen: it submits each step's answer, walks back to
 * earlier questions, stops the triage and manages the photos attached to an image step. Results go
 * to the screen through two unlimited channels exposed as flows, one for questionnaire state and
 * one for attachment status, plus a shared flow for disabling actions. Each request is an RxJava
 * chain that runs on the IO scheduler where it sets one, reports failures to Sentry and is added
 * to the inherited `disposables`. Photo answers first copy every attachment to a local file, then
 * upload those copies, then submit the answer. `attachmentList` and `uploadedImagesMap` are shared
 * by these steps and are cleared after a successful image submit or a move back.
 */
package nl.selvilin.ui.triage

import android.content.ContentResolver
import android.net.Uri

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import java.io.File
import java.util.UUID

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

import nl.selvilin.analytics.PageName
import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.AnalyticsEvent
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.analytics.TrackSearchItem
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.AttachmentRestrictions
import nl.selvilin.domain.model.triage.StopTriageReason
import nl.selvilin.domain.model.triage.TriageUploadImageModelWrapper
import nl.selvilin.domain.usecase.analytics.TrackSearchEventUseCase
import nl.selvilin.domain.usecase.chat.DisableTriageActionMessagesUseCase
import nl.selvilin.domain.usecase.chat.GetAttachmentsRestrictionsUseCase
import nl.selvilin.domain.usecase.chat.SetHasOpenReportUseCase
import nl.selvilin.domain.usecase.triage.GetPreviousQuestionUseCase
import nl.selvilin.domain.usecase.triage.GetTriageImageUseCase
import nl.selvilin.domain.usecase.triage.RemoveUploadedImageFromAnswerUseCase
import nl.selvilin.domain.usecase.triage.StopTriageUseCase
import nl.selvilin.domain.usecase.triage.SubmitImageAnswerUseCase
import nl.selvilin.domain.usecase.triage.SubmitTriageAnswerUseCase
import nl.selvilin.domain.usecase.triage.TriageUploadImagesUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.chat.models.AttachmentsErrorTypes
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.triage.model.TriageAddAttachmentRequestStatus
import nl.selvilin.ui.triage.model.UploadImageModel
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState
import nl.selvilin.ui.triage.questionnaire.stepmodels.BooleanChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.DatePickerStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.ImageUploadingStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.InfoStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.MultiLineQuestionStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.MultipleChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.SingleChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.SingleLineDescriptiveStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.SliderChoiceStep
import nl.selvilin.ui.triage.questionnaire.stepmodels.TriageStepAnswer
import nl.selvilin.ui.utilities.FileUtil
import nl.selvilin.ui.utilities.extensions.getFileSize

class TriageViewModel(
    private val submitTriageAnswerUseCase: SubmitTriageAnswerUseCase,
    private val stopTriageUseCase: StopTriageUseCase,
    private val triageUploadImagesUseCase: TriageUploadImagesUseCase,
    private val submitImageAnswerUseCase: SubmitImageAnswerUseCase,
    private val getTriageImageUseCase: GetTriageImageUseCase,
    private val getPreviousQuestionUseCase: GetPreviousQuestionUseCase,
    private val getAttachmentsRestrictionsUseCase: GetAttachmentsRestrictionsUseCase,
    private val removeUploadedImageFromAnswerUseCase: RemoveUploadedImageFromAnswerUseCase,
    private val pageTracker: PageTracker,
    private val trackSearchEventUseCase: TrackSearchEventUseCase,
    private val disableTriageActionMessagesUseCase: DisableTriageActionMessagesUseCase,
    private val setHasOpenReportUseCase: SetHasOpenReportUseCase
) : BaseViewModel(), PageTracker {

    /**
     * Prefix and suffix passed to `File.createTempFile` when a camera image file is made.
     */
    companion object{
        private const val JPEG_FILE_PREFIX = "JPEG_"
        private const val JPEG_FILE_SUFFIX = ".jpg"
    }

    /**
     * Unlimited buffer, so `trySend` does not fail for lack of room; with `receiveAsFlow` each
     * state goes to one collector only and is not replayed.
     */
    private val mutableCurrentState: Channel<QuestionnaireState> = Channel(Channel.UNLIMITED)
    val currentState: Flow<QuestionnaireState> = mutableCurrentState.receiveAsFlow()

    /**
     * No replay and one extra buffer slot, so `tryEmit` does not suspend; a value emitted while
     * nothing collects is not kept for later collectors.
     */
    private val mutableActionDisablingState: MutableSharedFlow<Boolean> = MutableSharedFlow(0, 1)
    val actionDisablingState: SharedFlow<Boolean> = mutableActionDisablingState.asSharedFlow()

    /**
     * Assigned only by the request started in `init`; reading it before that request succeeds
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var attachmentRestrictions: AttachmentRestrictions
    val attachmentList = mutableListOf<Attachment>()

    //Key = tempUri , Value= ActualUri
    private val uploadedImagesMap = mutableMapOf<Uri, Uri>()

    /**
     * Carries attachment outcomes (success lists, restriction errors, upload failures) with the
     * same unlimited, single-collector behaviour as the state channel.
     */
    private var attachmentsListMutable: Channel<TriageAddAttachmentRequestStatus> =
        Channel(Channel.UNLIMITED)
    val addAttachmentRequestStatus: Flow<TriageAddAttachmentRequestStatus> =
        attachmentsListMutable.receiveAsFlow()

    init {
        getMaxAllowedAttachments()
    }

    /**
     * Stops at the first file that breaks a rule, sending one error and returning false. The type
     * is checked before the size. For example, if the second of three files has a MIME type that
     * is not allowed, `TYPE_NOT_ALLOWED` is sent and the third file is never looked at.
     */
    private fun checkFilesForRestrictions(list: List<Uri>, resolver: ContentResolver): Boolean {
        list.forEach {
            val type = resolver.getType(it)
            if (!attachmentRestrictions.allowedMimeTypes.contains(type)) {
                attachmentsListMutable.trySend(
                    TriageAddAttachmentRequestStatus.Error(
                        AttachmentsErrorTypes.TYPE_NOT_ALLOWED
                    )
                )
                return false
            }
            if (resolver.getFileSize(it) > attachmentRestrictions.maxAllowedSize) {
                attachmentsListMutable.trySend(
                    TriageAddAttachmentRequestStatus.Error(
                        AttachmentsErrorTypes.MAX_SIZE_EXCEEDED
                    )
                )
                return false
            }
        }
        return true
    }

    /**
     * Loads the limits that `checkFilesForRestrictions` and `addNewAttachments` rely on; failures
     * are only reported, so the property stays unassigned.
     */
    private fun getMaxAllowedAttachments() {
        disposables += getAttachmentsRestrictionsUseCase()
            .subscribe(
                { attachmentRestrictions = it },
                { Sentry.captureException(it) }
            )
    }

    /**
     * Pulls the type and payload out of each answer kind. Image answers take the upload path and
     * return early. Unknown kinds are submitted with an empty type and an empty answer.
     */
    fun submitAnswer(questionId: String, answer: TriageStepAnswer, directory: File) {
        val type: String
        val stepAnswer: Any
        when (answer) {
            is SingleChoiceStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is InfoStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is MultipleChoiceStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is MultiLineQuestionStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is SingleLineDescriptiveStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is BooleanChoiceStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is DatePickerStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is SliderChoiceStep.Answer -> {
                type = answer.type
                stepAnswer = answer.answer
            }
            is ImageUploadingStep.Answer -> {
                return handlePhotoUploading(questionId, answer.type, answer.answer, directory)
            }
            else -> {
                type =  ""
                stepAnswer =  ""
            }
        }
        callSubmitAnswerApi(questionId, type, stepAnswer)
    }

    /**
     * Uploads only when there is answer text or at least one attachment; otherwise the question is
     * submitted as skipped. The chain copies the attachments locally, uploads the copies' URI
     * strings, then hands the per-image results to `checkFailedImageUploading`.
     */
    private fun handlePhotoUploading(questionId: String, type: String, finalAnswer: String, directory: File?) {
        if (finalAnswer.isNotEmpty() || attachmentList.size != 0) {
            disposables += copyAllAttachmentsToLocal(attachmentList, directory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .concatMap {
                    triageUploadImagesUseCase(it.map { it.toString() })
                }.subscribe(
                    { response ->
                        checkFailedImageUploading(response, questionId, type, finalAnswer)
                    },
                    {
                        // A failure in copying or uploading ends the chain, so no answer is
                        // submitted.
                        Sentry.captureException(it)
                        mutableCurrentState.trySend(QuestionnaireState.Error(it))
                    }
                )
        } else {
            skip(questionId)
        }
    }

    private fun checkFailedImageUploading(
        response: List<TriageUploadImageModelWrapper>,
        questionId: String,
        type: String,
        finalAnswer: String
    ) {
        // The answer is submitted only when every image reports a successful upload; a single
        // failure keeps all attachments so the user can retry.
        val failedUploadImages = response.filter { !it.isUploadSuccessful }
        if (failedUploadImages.isEmpty()) {
            disposables += submitImageAnswerUseCase(questionId, type, finalAnswer)
                .subscribe({
                    // Cleared only after the server accepts the answer, so a failed submit keeps
                    // the attachments for another try.
                    attachmentList.clear()
                    uploadedImagesMap.clear()
                    mutableCurrentState.trySend(QuestionnaireState.Success(it.mapToPresentation()))
                }, {
                    Sentry.captureException(it)
                    mutableCurrentState.trySend(QuestionnaireState.Error(it))
                })
        } else {
            // Each attachment is marked uploaded unless a failed result refers to its local copy.
            attachmentsListMutable.trySend(
                TriageAddAttachmentRequestStatus.UploadFailed(
                    // An attachment failed when the upload of its local copy failed
                    attachmentList.map { image ->
                        UploadImageModel(
                            image.uri,
                            !failedUploadImages.any {
                                // The result's URI is the local copy, so it is looked up in the
                                // copy-to-original map. For example, with A and B copied to a' and
                                // b', a failure for b' marks B as not uploaded and A as uploaded.
                                uploadedImagesMap[Uri.parse(it.uploadedUri)] == image.uri
                            }
                        )
                    }
                )
            )
        }
    }

    /**
     * Copies each attachment in list order and records the local-to-original link for each copy
     * that produced a URI. Copies whose result is null are dropped, so the emitted list can be
     * shorter than the input; an empty input gives an empty list.
     */
    private fun copyAllAttachmentsToLocal(list: List<Attachment>, directory: File?): Single<List<Uri>> {
        return Observable.fromIterable(list)
            .map { attachment ->
                val file = FileUtil.copyAllAttachmentsToLocal(attachment, directory)
                val localUri = file.value
                if (localUri != null)
                    uploadedImagesMap[localUri] = attachment.uri
                file
            }.filter {
                it.value != null
            }.map {
                it.value!!
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .toList()
    }

    /**
     * The fixed type "skip" with an empty answer is what marks a skipped question.
     */
    fun skip(questionId: String) {
        callSubmitAnswerApi(questionId, "skip", "")
    }

    /**
     * A "don't know" reply is sent as type "uncertain" with an empty answer.
     */
    fun submitDontKnowAnswer(questionId: String) {
        callSubmitAnswerApi(questionId, "uncertain", "")
    }

    /**
     * Shared by typed answers, skips and "don't know" replies; the response is mapped to the
     * presentation model and sent as `Success`, and failures are sent as `Error`.
     */
    private fun callSubmitAnswerApi(questionId: String, type: String, answer: Any) {
        disposables += submitTriageAnswerUseCase(questionId, type, answer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableCurrentState.trySend(
                    QuestionnaireState.Success(
                        it.mapToPresentation()
                    )
                )
            }, {
                Sentry.captureException(it)
                mutableCurrentState.trySend(QuestionnaireState.Error(it))
            })
    }

    /**
     * On success the attachments of the current step are dropped, so they do not carry over to the
     * earlier question.
     */
    fun getPreviousQuestion(questionId: String) {
        disposables += getPreviousQuestionUseCase(questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                attachmentList.clear()
                uploadedImagesMap.clear()
                mutableCurrentState.trySend(
                    QuestionnaireState.GetPreviousAnswerSuccess(it.mapToPresentation())
                )
            }, {
                Sentry.captureException(it)
                mutableCurrentState.trySend(QuestionnaireState.Error(it))
            })
    }

    fun stopTriage(
        message: String? = null,
        wantsChat: Boolean,
        noMedicalArea: Boolean = false,
        highUrgencyChat: Boolean = false
    ) {
        // Order sets the precedence: no medical area beats high urgency, which beats wanting a
        // chat. For example, `wantsChat` and `highUrgencyChat` both true give `HIGH_URGENCY_CHAT`.
        val stopTriageReason = when {
            noMedicalArea -> StopTriageReason.NO_MEDICAL_AREA
            highUrgencyChat -> StopTriageReason.HIGH_URGENCY_CHAT
            wantsChat -> StopTriageReason.WANTS_CHAT
            else -> StopTriageReason.UNKNOWN
        }

        // Action messages are disabled only after the stop call completes, and a failure in either
        // step sends `StopError`.
        disposables += stopTriageUseCase(message, wantsChat, stopTriageReason)
                .andThen(disableTriageActionMessagesUseCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The no-medical-area case has its own state; every other reason
                            // reports `Stopped` with the chat wish.
                            if (noMedicalArea) {
                                mutableCurrentState.trySend(QuestionnaireState.AreaNotFound)
                            } else {
                                mutableCurrentState.trySend(QuestionnaireState.Stopped(wantsChat))
                            }
                        },
                        {
                            Sentry.captureException(it)
                            mutableCurrentState.trySend(QuestionnaireState.StopError(it))
                        }
                )
    }

    /**
     * Uses a random UUID for uniqueness, and `createTempFile` adds more characters between prefix
     * and suffix, giving names like `JPEG_<uuid>_<digits>.jpg`. A null directory makes Java use
     * its default temp directory.
     */
    fun createImageFile(directory: File?): File {
        val timeStamp: String = UUID.randomUUID().toString()
        val imageFileName = JPEG_FILE_PREFIX + timeStamp + "_"
        return File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, directory)
    }

    /**
     * New files must pass the type and size checks before the count is checked. `union` builds a
     * set of current and new items, so equal attachments count once. For example, with a limit of
     * 5 and 3 held, 3 new distinct files give 6 and an error, while 2 files of which one is
     * already held give 4 and are accepted.
     */
    fun addNewAttachments(newAttachments: List<Attachment>, contentResolver: ContentResolver) {
        val uriList = newAttachments.map { it.uri }
        if (checkFilesForRestrictions(uriList, contentResolver)) {
            val filesToUpload = attachmentList.union(newAttachments)
            if (filesToUpload.size > attachmentRestrictions.maxAllowedNumber) {
                attachmentsListMutable.trySend(
                    TriageAddAttachmentRequestStatus.Error(
                        AttachmentsErrorTypes.MAX_ALLOWED_EXCEEDED
                    )
                )
            } else {
                trackEvent(EventKey.TriageImageAdded)
                setAttachments(filesToUpload.toList())
            }
        }
    }

    /**
     * Removes every entry with the same URI, then tells the answer use case to drop that URI's
     * string form.
     */
    fun removeAttachment(attachment: UploadImageModel) {
        val currentAttachment = attachmentList.filter { it.uri == attachment.uri }
        attachmentList.removeAll(currentAttachment)
        val uri = attachment.uri.toString()

        removeUploadedImageFromAnswerUseCase(uri)
        trackEvent(EventKey.TriageImageDeleted)
    }

    /**
     * The page name is the triage base name with the question title appended.
     */
    fun trackQuestionPage(title: String) {
        trackPage(PageName.TRIAGE.value + title)
    }

    /**
     * One request per image; each finished request adds its photo, so the list order follows
     * completion order.
     */
    fun loadPreviousImages(imageList: List<String>) {
        imageList.forEach {
            getImage(it)
        }
    }

    private fun getImage(image: String) {
        disposables += getTriageImageUseCase(image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each loaded image is wrapped as a previous photo, and the whole current list is
                // sent again, not just the new one; failures are only reported, so the screen gets
                // no status for them.
                val photo = Attachment.PreviousPhoto(it)
                attachmentList.add(photo)
                attachmentsListMutable.trySend(
                    TriageAddAttachmentRequestStatus.Success(
                        attachmentList.map { UploadImageModel(it.uri) }
                    )
                )
            }, {
                Sentry.captureException(it)
            })
    }

    /**
     * Always tagged with the medical area filter event key.
     */
    fun trackSearchEvent(trackSearchItem: TrackSearchItem) {
        trackSearchEventUseCase(trackSearchItem, AnalyticsEvent(eventName = EventKey.TriageFilterMedicalArea))
    }

    /**
     * The outcome is pushed to `actionDisablingState`: true when disabling succeeded, false when
     * it failed.
     */
    fun triageFinished() {
        disposables += disableTriageActionMessagesUseCase()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe({
                mutableActionDisablingState.tryEmit(true)
            }, { throwable ->
                Sentry.captureException(throwable)
                mutableActionDisablingState.tryEmit(false)
            })
    }

    /**
     * Replaces the whole list and sends it back as models that carry only the URI.
     */
    fun setAttachments(attachments: List<Attachment>) {
        attachmentList.clear()
        attachmentList.addAll(attachments)
        attachmentsListMutable.trySend(
            TriageAddAttachmentRequestStatus.Success(
                attachmentList.map { UploadImageModel(it.uri) }
            )
        )
    }

    /**
     * Always passes false to the use case.
     */
    fun setHasOpenReport() {
        setHasOpenReportUseCase(false)
    }

    /**
     * Each tracking call is handed unchanged to the injected `pageTracker`.
     */
    override fun trackEvent(event: AnalyticsEvent, value: String?) = pageTracker.trackEvent(event, value)
    override fun trackEvent(eventKey: EventKey, value: String?) = pageTracker.trackEvent(eventKey, value)
    override fun trackPage(pageName: String) = pageTracker.trackPage(pageName)
    override fun trackPage(pageName: PageName) = pageTracker.trackPage(pageName)
    override fun trackUrl(url: String) = pageTracker.trackUrl(url)
}
