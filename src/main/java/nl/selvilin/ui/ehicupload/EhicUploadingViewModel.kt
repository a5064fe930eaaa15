/*
 * Checks a picked image against attachment restrictions loaded when the view model is created,
 * keeps it, then copies it to a local directory and submits it. If the submit result is verified,
 * a triage is started. Every outcome is sent as an EhicAddAttachmentRequestStatus into one
 * unlimited channel, exposed as a flow. The restrictions must have arrived before setAttachment
 * runs, and uploadImage does nothing until setAttachment has accepted a file. Rx subscriptions are
 * added to disposables from BaseViewModel.
 */
package nl.selvilin.ui.ehicupload

import android.content.ContentResolver
import android.net.Uri

import com.zenrelia.innolib.utils.Optional

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry

import java.io.File
import java.util.UUID

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.domain.model.chat.Attachment
import nl.selvilin.domain.model.chat.AttachmentRestrictions
import nl.selvilin.domain.model.ehic.EhicUploadImageModelWrapper
import nl.selvilin.domain.usecase.chat.GetAttachmentsRestrictionsUseCase
import nl.selvilin.domain.usecase.ehic.SubmitEhicImageUseCase
import nl.selvilin.domain.usecase.triage.StartTriageUseCase
import nl.selvilin.ui.base.BaseViewModel
import nl.selvilin.ui.chat.models.AttachmentsErrorTypes
import nl.selvilin.ui.mappers.mapToPresentation
import nl.selvilin.ui.triage.model.UploadImageModel
import nl.selvilin.ui.utilities.FileUtil
import nl.selvilin.ui.utilities.extensions.getFileSize

class EhicUploadingViewModel(
    private val getAttachmentsRestrictionsUseCase: GetAttachmentsRestrictionsUseCase,
    private val submitEhicImageUseCase: SubmitEhicImageUseCase,
    private val startTriageUseCase: StartTriageUseCase,
    private val pageTracker: PageTracker
) : BaseViewModel(),
    PageTracker by pageTracker {

    /**
     * Set only by setAttachment after both checks pass, and cleared by resetAttachment; while it
     * is null, uploadImage does nothing.
     */
    var attachment: Attachment? = null
        private set

    /**
     * Assigned asynchronously by getMaxAllowedAttachments; reading it before that completes, or
     * after the load failed and was only reported to Sentry, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attachmentRestrictions: AttachmentRestrictions

    /**
     * UNLIMITED capacity means trySend never fails for lack of space, so statuses queue until
     * collected; receiveAsFlow hands each status to only one collector.
     */
    private var attachmentRequestStatusMutable =
        Channel<EhicAddAttachmentRequestStatus>(Channel.UNLIMITED)
    val attachmentRequestStatus = attachmentRequestStatusMutable.receiveAsFlow()

    init {
        getMaxAllowedAttachments()
    }

    /**
     * Stores the whole restrictions object, not just a count.
     */
    private fun getMaxAllowedAttachments() {
        disposables += getAttachmentsRestrictionsUseCase()
            .subscribe(
                {
                    attachmentRestrictions = it
                },
                {
                    Sentry.captureException(it)
                }
            )
    }

    fun setAttachment(newAttachment: Attachment, contentResolver: ContentResolver) {
        // A rejected file already emits its own AttachmentError inside the check, so there is no
        // else branch here.
        if (checkFilesForRestrictions(newAttachment.uri, contentResolver)) {
            attachment = newAttachment
            val model = UploadImageModel(newAttachment.uri)
            trackEvent(EventKey.TriageEhicImageAdded)
            attachmentRequestStatusMutable.trySend(
                EhicAddAttachmentRequestStatus.Success(
                    model
                )
            )
        }
    }

    /**
     * The type is checked first, so a file that has a disallowed type and is also too large emits
     * only TYPE_NOT_ALLOWED. A null type from the resolver passes only if allowedMimeTypes
     * contains null. The size check is strict: a size equal to maxAllowedSize is accepted.
     */
    fun checkFilesForRestrictions(uri: Uri, contentResolver: ContentResolver): Boolean {
        val type = contentResolver.getType(uri)
        if (type !in attachmentRestrictions.allowedMimeTypes) {
            attachmentRequestStatusMutable.trySend(
                EhicAddAttachmentRequestStatus.AttachmentError(
                    AttachmentsErrorTypes.TYPE_NOT_ALLOWED
                )
            )
            return false
        }
        if (contentResolver.getFileSize(uri) > attachmentRestrictions.maxAllowedSize) {
            attachmentRequestStatusMutable.trySend(
                EhicAddAttachmentRequestStatus.AttachmentError(
                    AttachmentsErrorTypes.MAX_SIZE_EXCEEDED
                )
            )
            return false
        }
        return true
    }

    /**
     * createTempFile inserts its own unique part between prefix and suffix and creates the empty
     * file on disk.
     */
    fun createImageFile(storageDir: File): File {
        val timeStamp: String = UUID.randomUUID().toString()
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }

    /**
     * The copy runs on the io scheduler. The local Uri is passed as a string to the submit use
     * case. A failure in either copying or submitting emits Error and is reported to Sentry.
     */
    fun uploadImage(directory: File) {
        attachment?.let {
            disposables += copyAllAttachmentsToLocal(it, directory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .concatMap { uri ->
                    submitEhicImageUseCase(uri.toString())
                }
                .subscribe(
                    {
                        checkFailedImageUploading(it)
                    },
                    {
                        attachmentRequestStatusMutable.trySend(
                            EhicAddAttachmentRequestStatus.Error(
                                it
                            )
                        )
                        Sentry.captureException(it)
                    }
                )
        }
    }

    /**
     * A verified response moves on to triage, while an unverified one only emits Unverified.
     */
    fun checkFailedImageUploading(response: EhicUploadImageModelWrapper) {
        if (response.isVerified) {
            startTriage()
        } else attachmentRequestStatusMutable.trySend(EhicAddAttachmentRequestStatus.Unverified)
    }

    private fun startTriage() {
        // The triage starts with a null argument. Its result is mapped to the presentation model
        // and emitted as StartTriage.
        disposables += startTriageUseCase(null).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            attachmentRequestStatusMutable.trySend(
                EhicAddAttachmentRequestStatus.StartTriage(it.mapToPresentation())
            )
        }, {
            attachmentRequestStatusMutable.trySend(
                EhicAddAttachmentRequestStatus.Error(
                    it
                )
            )
            Sentry.captureException(it)
        })
    }

    fun copyAllAttachmentsToLocal(attachment: Attachment, directory: File): Single<Uri> {
        // The Optional(null) seed only triggers the chain; the first map replaces it with
        // FileUtil's copy result. If that result holds null, the filter drops it and singleOrError
        // fails with NoSuchElementException, which uploadImage reports as Error.
        return Observable.just(Optional<Uri>(null))
            .map { FileUtil.copyAllAttachmentsToLocal(attachment, directory) }
            .filter { it.value != null }
            .map { it.value!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .singleOrError()
    }

    fun resetAttachment() {
        attachment = null
        // Idle tells the collector that no image is selected any more.
        attachmentRequestStatusMutable.trySend(EhicAddAttachmentRequestStatus.Idle)
    }
}
