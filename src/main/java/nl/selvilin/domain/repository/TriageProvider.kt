package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import nl.selvilin.domain.model.triage.DomainTriageQuestion
import nl.selvilin.domain.model.triage.StopTriageReason
import nl.selvilin.domain.model.triage.TriageUploadImageModelWrapper

interface TriageProvider {
    fun getImage(imageId: String): Single<ByteArray>
    fun startTriage(conversationId: String): Single<DomainTriageQuestion>
    /**
     * May emit null, unlike the other question-returning calls.
     */
    fun getPreviousQuestion(questionId: String): Single<DomainTriageQuestion?>
    fun getNextQuestionImage(questionId: String, fileName: String, answerId: String): Single<DomainTriageQuestion>
    /**
     * answer is typed Any; implementations decide which value types they accept.
     */
    fun getNextQuestion(questionId: String, answerId: String, answer: Any): Single<DomainTriageQuestion>
    fun stopTriage(conversationId: String, isMiniTriage: Boolean, stopReason: StopTriageReason): Completable
    fun continueTriage(): Single<DomainTriageQuestion>
    /**
     * May throw IOException directly; entries may be null, and each result reports its own
     * success.
     */
    @Throws(IOException::class)
    fun uploadImages(images: List<String?>): Single<List<TriageUploadImageModelWrapper>>
    fun removeUploadedImage(uriString: String)
}
