/*
 * Drives the triage conversation through TriageService and maps each reply with mapToDomain.
 * Starting or continuing a triage records the returned conversation id in the session. Image
 * answers use an in-memory map from image uri to server image id. uploadImages fills the map with
 * new uploads, getImage adds downloaded images, and removeUploadedImage drops single entries.
 * getNextQuestionImage sends every id in the map along with the answer and clears the map once the
 * reply arrives.
 */
package nl.selvilin.repository

import android.content.ContentResolver
import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.triage.StopTriageRequest
import nl.selvilin.api.model.triage.TriageImageRequest
import nl.selvilin.api.model.triage.TriageNextQuestionRequest
import nl.selvilin.api.service.TriageService
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.domain.model.triage.StopTriageReason
import nl.selvilin.domain.model.triage.TriageUploadImageModelWrapper
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.repository.TriageProvider
import nl.selvilin.domain.repository.UserProvider
import nl.selvilin.mapper.mapToDomain
import java.io.File
import java.util.Locale
import java.util.UUID

class TriageRepository(
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionRepository: SessionProvider,
    private val contentProvider: ContentResolver,
    private val attachmentDirectory: File,
    private val dataConfigProvider: DataConfigProvider,
    private val preferencesDao: UserProvider
) : TriageProvider {

    /**
     * Created lazily, so the authenticated service and its Validator are built on the first triage
     * call rather than at construction.
     */
    private val triageService: TriageService by lazy {
        networkManager.createServiceWithAuth(
            TriageService::class.java,
            Validator(networkManager, jwtManager, sessionRepository)
        )
    }
    /**
     * Shared by uploadImages, getNextQuestionImage, removeUploadedImage and getImage. It exists
     * only in this instance's memory.
     */
    private val successfulUploadedImages = HashMap<String, String>() // uri and image id

    override fun startTriage(medicalArea: String?): Single<DomainTriageModel> {
        // The app locale from preferences wins; otherwise the device language code is used, for
        // example "nl".
        val locale = preferencesDao.getAppLocale() ?: Locale.getDefault().language
        return triageService.startTriage(
            medicalArea,
            locale,
            dataConfigProvider.supportsMultiLingualTriage
        )
            .map {
                // The conversation id is saved only when the reply contains a conversation;
                // otherwise the stored id is left unchanged.
                it.conversation?.let { conversation ->
                    sessionRepository.setConversationId(conversation.id)
                }
                it.mapToDomain()
            }
    }

    override fun getNextQuestion(
        questionId: String,
        type: String,
        answer: Any
    ): Single<DomainTriageModel> {
        return triageService.getNextQuestion(
            TriageNextQuestionRequest(
                questionId,
                type,
                answer
            )
        )
            .map { it.mapToDomain() }
    }

    override fun stopTriage(
        reason: String?,
        wantsChat: Boolean,
        stopReason: StopTriageReason
    ): Completable {
        return triageService.stopTriage(StopTriageRequest(reason, wantsChat, stopReason))
    }

    override fun uploadImages(uriList: List<String>): Single<List<TriageUploadImageModelWrapper>> {
        val triageRequests: MutableList<TriageImageRequest> = mutableListOf()
        val filteredUris = mutableListOf<String>()
        // Uris already in the map are skipped. For example, calling with [a, b, c] after b
        // succeeded earlier uploads only a and c, and the result lists only those two.
        uriList.forEach { uri ->
            if (!successfulUploadedImages.containsKey(uri)) {
                filteredUris.add(uri)
            }
        }
        for (uri in filteredUris) {
            // Request bodies and upload Singles are built for every remaining uri before the
            // returned Single is subscribed.
            val multipartBody = networkManager.createFileRequestBody(uri, contentProvider)

            triageRequests.add(
                TriageImageRequest(
                    triageService.uploadImage(multipartBody), uri
                )
            )
        }

        // concatMap handles uploads one at a time in input order, so results keep that order. A
        // success records the server id and reports true. Any error becomes a false wrapper, so
        // one failed image does not fail the whole list. toList emits once every upload is done.
        return Observable.fromIterable(triageRequests)
            .concatMap { request ->
                request.networkRequest.map {
                    successfulUploadedImages[request.imageUri] = it.id
                    TriageUploadImageModelWrapper(request.imageUri, true)
                }.onErrorResumeNext { Single.just(TriageUploadImageModelWrapper(request.imageUri, false)) }.toObservable()

            }.toList()
    }

    override fun getNextQuestionImage(
        questionId: String,
        type: String,
        description: String
    ): Single<DomainTriageModel> {
        // The answer is null; the image ids go in the map's iteration order, which need not match
        // upload order, followed by the description.
        return triageService.getNextQuestion(
            TriageNextQuestionRequest(
                questionId, type, null, ArrayList(successfulUploadedImages.values), description,
            )
        ).map {
            // Cleared only on a successful reply; if the request fails, the ids remain and are
            // sent again on the next attempt.
            successfulUploadedImages.clear()
            it.mapToDomain()
        }
    }

    override fun removeUploadedImage(imageUri: String) {
        successfulUploadedImages.remove(imageUri)
    }

    override fun getPreviousQuestion(questionId: String): Single<DomainTriageModel> {
        return triageService.getPreviousQuestion(questionId).map {
            it.mapToDomain()
        }
    }

    override fun getImage(imageId: String): Single<Uri> {
        return triageService.getImage(imageId).map {
            // Each downloaded image gets a new random file name, so repeated downloads never
            // overwrite each other.
            val file =
                File(attachmentDirectory, UUID.randomUUID().toString() + ".jpeg")
            // The whole body is read into memory, and use closes the stream before the bytes are
            // written.
            file.writeBytes(it.byteStream().use { stream -> stream.readBytes() })
            val uri = Uri.fromFile(file)
            // Registering the local file uri with the existing id lets getNextQuestionImage resend
            // it and makes uploadImages skip it.
            successfulUploadedImages[uri.toString()] = imageId
            uri
        }
    }

    override fun continueTriage(): Single<DomainTriageModel> {
        return triageService.continueTriage().map {
            // Same conversation-id handling as startTriage.
            it.conversation?.let { conversation ->
                sessionRepository.setConversationId(conversation.id)
            }
            it.mapToDomain()
        }
    }
}
