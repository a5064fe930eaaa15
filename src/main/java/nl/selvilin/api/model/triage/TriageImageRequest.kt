package nl.selvilin.api.model.triage

import io.reactivex.rxjava3.core.Single

/**
 * Image request related information, containing the request and the image uri
 * @param networkRequest the request
 * @param imageUri the uri of the image
 */
data class TriageImageRequest(
    val networkRequest: Single<TriageUploadImageResponseDto>,
    val imageUri: String
)
