/*
 * OkHttp authenticator that runs when a response is 401. It synchronously fetches a fresh JWT
 * using the stored API key and user id, saves it, and returns the original request with the new
 * bearer header. It returns null, so OkHttp stops retrying, when either identifier is missing, the
 * token call fails, or the body is empty.
 */
package nl.selvilin.api.utility

import nl.selvilin.api.JWTHandler
import nl.selvilin.api.service.AuthService
import nl.selvilin.domain.di.SelvilinKoinComponent
import nl.selvilin.domain.repository.SessionProvider
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent

class Validator(
    private val networkDao: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionRepository: SessionProvider
) : Authenticator, KoinComponent by SelvilinKoinComponent {

    override fun authenticate(route: Route?, response: Response): Request? {
        val sessionData = jwtManager.getJWTData()
        val userId = sessionRepository.getUserId()
        val sessionUserId = sessionData.apiKey
        return if (sessionUserId != null && userId != null) {
            // Refreshes going through this instance run one at a time, but each waiting call still
            // makes its own token request.
            synchronized(this) {
                val tokenResponse = networkDao
                    .createAuthService(AuthService::class.java, sessionUserId)
                    .authorize(userId).execute()
                if (tokenResponse.isSuccessful) {
                    val jwtDto = tokenResponse.body()
                    jwtDto?.let {
                        jwtManager.saveJWTData(jwtDto)
                        response.request.newBuilder()
                            .header("Authorization", String.format("Bearer %s", jwtDto.accessToken))
                            .build()
                    }
                } else null
            }
        } else {
            null
        }
    }
}
