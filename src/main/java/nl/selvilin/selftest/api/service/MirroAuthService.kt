/*
 * Retrofit endpoint that fetches Mirro login data for a blog id, which is placed into the URL
 * path.
 */
package nl.selvilin.selftest.api.service

import io.reactivex.rxjava3.core.Single
import nl.selvilin.selftest.api.model.MirroAuthDto
import retrofit2.http.GET
import retrofit2.http.Path

interface MirroAuthService {

    @GET("v1/mirro/login/{blogId}")
    fun authenticate(@Path("blogId") blogId: Int): Single<MirroAuthDto>
}
