/*
 * Builds Retrofit services on top of one shared OkHttp client. Each variant adds the user agent
 * interceptor, and most also add their own Authorization header: a Digest key, a bearer token, or
 * a hashed registration credential. reAuthenticate ties these together: it calls the
 * Digest-authorized auth service and stores the returned JWT in the JWT handler, which the bearer
 * interceptor reads on later requests. The class also turns local or content URIs into upload
 * bodies and decodes error bodies returned by the server.
 */
package nl.selvilin.api.utility

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import com.zenrelia.innolib.data.UserAgentInterceptor
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.model.JWTDto
import nl.selvilin.api.model.NetworkErrorResponse
import nl.selvilin.api.service.AuthService
import nl.selvilin.utilities.EncryptedFileUtil
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import retrofit2.HttpException
import retrofit2.Retrofit

class NetworkManager(
    private val client: OkHttpClient,
    private val retrofit: Retrofit,
    private val jwtManager: JWTHandler,
    private val encryptedFileUtil: EncryptedFileUtil,
    private val moshi: Moshi,
    private val userAgentInterceptor: UserAgentInterceptor
) {

    /**
     * The client is copied with newBuilder, so the Digest interceptor is added only to this
     * service and not to other services built from the shared client.
     */
    fun <T> createAuthService(service: Class<T>, apiKey: String): T {
        val customClient = client.newBuilder()
            .addInterceptor { chain ->
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                    .addHeader("Authorization", String.format("Digest %s", apiKey))
                val request = requestBuilder.build()
                chain.proceed(request)
            }
            .addInterceptor(userAgentInterceptor)
            .build()
        return retrofit.newBuilder()
            .client(customClient).build().create(service)
    }

    /**
     * The token is read inside the interceptor on every request rather than once here. That way, a
     * token saved later by the authenticator is picked up by retried and new calls. OkHttp calls
     * the authenticator when a response is 401, so it can supply a retried request.
     */
    fun <T> createServiceWithAuth(service: Class<T>, authenticator: Authenticator): T {
        val clientWithAuth = client.newBuilder()
            .addInterceptor { chain ->
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                val accessToken = jwtManager.getJWTData()?.accessToken

                // when working with offline db we should not break the workflow
                // if no token exists => resume with the request
                if (accessToken != null) {
                    requestBuilder.addHeader("Authorization", String.format("Bearer %s", accessToken))
                }
                val request = requestBuilder.build()
                chain.proceed(request)
            }
            .addInterceptor(userAgentInterceptor)
            .authenticator(authenticator)
            .build()
        return retrofit.newBuilder()
            .client(clientWithAuth).build().create(service)
    }

    /**
     * Uses the base Retrofit instance unchanged, so no Authorization header or user agent
     * interceptor is added here.
     */
    fun <T> createServiceWithoutAuth(service: Class<T>) = retrofit.create(service)

    /**
     * The Digest value is the SHA-256 of "selvilin-customer-registration;tenantId;username",
     * giving 64 lowercase hex characters.
     */
    fun <T> createRegistrationService(service: Class<T>, tenantId: String, username: String): T {
        // The hash is recomputed on every request from the tenantId and username captured when the
        // service was created.
        val customClient = client.newBuilder()
            .addInterceptor { chain ->
                val credentials = String.format("selvilin-customer-registration;%s;%s", tenantId, username)
                // SHA-256 of the credentials, hex encoded
                val hashedCredentials = String(Hex.encodeHex(DigestUtils.sha256(credentials)))
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader("Authorization", String.format("Digest %s", hashedCredentials))
                        .build()
                )
            }
            .addInterceptor(userAgentInterceptor)
            .build()
        return retrofit.newBuilder()
            .client(customClient).build().create(service)
    }

    /**
     * Uses the stored API key as the Digest credential to authorize the given user. On success it
     * saves the returned JWT so the bearer interceptor sends it next time. If either the stored
     * key or userId is null, it returns a failed Single without making a network call.
     */
    fun reAuthenticate(userId: String?): Single<JWTDto> {
        val sessionData = jwtManager.getJWTData()
        val sessionUserId = sessionData.apiKey
        return if (sessionUserId != null && userId != null)
            createAuthService(AuthService::class.java, sessionUserId)
                .authorizeAsSingle(userId)
                .doOnSuccess { jwtDto ->
                    jwtManager.saveJWTData(jwtDto)
                }
        else
            Single.error(IllegalStateException("Session data is missing"))
    }

    /**
     * Content URIs take their type from the resolver and their bytes from its stream. Any other
     * URI is treated as a local file: its type is guessed from the extension and its bytes are
     * read through the encrypted file helper. For example, a URI ending in .PDF is looked up as
     * pdf. When no type is found, the body is labelled image/jpeg.
     */
    fun createFileRequestBody(fileUri: String, contentResolver: ContentResolver): RequestBody {
        val uri = Uri.parse(fileUri)
        // Fetch the mime type to identify what type of file we're uploading
        // This functionality is different depending on whether we're dealing with a content uri or a raw file
        val mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            contentResolver.getType(uri)
        } else {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.getDefault())
                )
        } ?: "image/jpeg"

        // Read the underlying encrypted file data
        // Content uris are read through the content resolver, as they don't map to a raw file
        val data = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // Throws IllegalArgumentException when the resolver cannot open the URI. The whole
            // content is read into memory before the body is built.
            requireNotNull(contentResolver.openInputStream(uri)) { "Unable to open $uri" }.use { inputStream -> inputStream.readBytes() }
        } else {
            // toFile accepts only file-scheme URIs and throws for any other scheme.
            encryptedFileUtil.createEncryptedFile(uri.toFile()).openFileInput().use { inputStream -> inputStream.readBytes() }
        }
        // Build a RequestBody for the image
        return data.toRequestBody(mimeType.toMediaTypeOrNull())
    }

    /**
     * Returns null when there is no response or no error body. Otherwise it parses the body text
     * as NetworkErrorResponse JSON. Reading the body consumes it, so it can be parsed only once,
     * and malformed JSON makes the adapter throw.
     */
    fun parseNetworkError(error: HttpException): NetworkErrorResponse? {
        return error.response()?.run {
            errorBody()?.run {
                moshi.adapter<NetworkErrorResponse>(NetworkErrorResponse::class.java).fromJson(string())
            }
        }
    }

    companion object
}
