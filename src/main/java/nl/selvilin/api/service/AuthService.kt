/*
 * Fetches a JWT for a user id from a single endpoint, exposed in two call styles.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.JWTDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface AuthService {

    /**
     * Returns a Call that can run only once, either synchronously with execute or queued with
     * enqueue; authorizeAsSingle hits the same URL through Rx.
     */
    @GET("v1/authentication/token/{user_id}")
    fun authorize(
        @Path("user_id") id: String
    ): Call<JWTDto>

    @GET("v1/authentication/token/{user_id}")
    fun authorizeAsSingle(
        @Path("user_id") id: String
    ): Single<JWTDto>
}
