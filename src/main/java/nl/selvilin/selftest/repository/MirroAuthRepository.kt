/*
 * Authenticates a blog id against the Mirro service and maps the response to the domain MirroAuth.
 * The service is built on first use through networkManager with an authenticating Validator and is
 * reused for every later call.
 */
package nl.selvilin.selftest.repository

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.JWTHandler
import nl.selvilin.api.utility.NetworkManager
import nl.selvilin.api.utility.Validator
import nl.selvilin.domain.repository.SessionProvider
import nl.selvilin.domain.selftest.repository.MirroAuthProvider
import nl.selvilin.domain.selftest.selftest.model.MirroAuth
import nl.selvilin.selftest.api.model.mapper.mapToDomain
import nl.selvilin.selftest.api.service.MirroAuthService

class MirroAuthRepository(
    private val networkManager: NetworkManager,
    private val jwtManager: JWTHandler,
    private val sessionRepository: SessionProvider
) : MirroAuthProvider {

    /**
     * The lazy delegate delays building the service, and the Validator made from the network
     * manager, JWT handler and session provider, until the first authenticateMirro call.
     */
    private val mirroAuthService: MirroAuthService by lazy {
        networkManager.createServiceWithAuth(
            MirroAuthService::class.java,
            Validator(networkManager, jwtManager, sessionRepository)
        )
    }

    /**
     * Errors from the service pass through map unchanged; only successful responses are converted
     * with mapToDomain.
     */
    override fun authenticateMirro(blogId: Int): Single<MirroAuth> {
        return mirroAuthService.authenticate(blogId).map { it.mapToDomain() }
    }
}
