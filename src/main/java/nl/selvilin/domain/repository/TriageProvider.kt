/*
 * Drives a question-by-question triage. A session can be started, optionally for a medical area,
 * moved to the previous or next question, continued, or stopped with a StopTriageReason. Each step
 * emits a DomainTriageModel. Images are uploaded as a batch and can be removed by URI string.
 */
package nl.selvilin.domain.repository

import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import nl.selvilin.domain.model.triage.DomainTriageModel
import nl.selvilin.domain.model.triage.StopTriageReason
import nl.selvilin.domain.model.triage.TriageUploadImageModelWrapper

interface TriageProvider {
    fun getImage(imageId: String): Single<Uri>
    fun startTriage(medicalArea: String?): Single<DomainTriageModel>
    fun getPreviousQuestion(questionId: String): Single<DomainTriageModel>
    /**
     * Sends a description where getNextQuestion sends an answer.
     */
    fun getNextQuestionImage(questionId: String, type: String, description: String): Single<DomainTriageModel>
    /**
     * answer is typed Any, so implementations must handle whatever value each question type
     * passes.
     */
    fun getNextQuestion(questionId: String, type: String, answer: Any): Single<DomainTriageModel>
    fun stopTriage(reason: String?, wantsChat: Boolean, stopReason: StopTriageReason): Completable
    fun continueTriage(): Single<DomainTriageModel>
    /**
     * May throw IOException directly; each result reports its own success.
     */
    @Throws(IOException::class)
    fun uploadImages(images: List<String>): Single<List<TriageUploadImageModelWrapper>>
    /**
     * Returns nothing, unlike the Rx-based members.
     */
    fun removeUploadedImage(uriString: String)
}
