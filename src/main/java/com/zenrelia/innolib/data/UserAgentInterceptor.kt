/*
 * OkHttp interceptor that sets each request's User-Agent header to one string, built once per
 * instance, and then passes the request on.
 */
package com.zenrelia.innolib.data

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(params: UserAgentParameters) : Interceptor {

    /**
     * A null name or version formats as "null", so the header reads, for example, "null/null;
     * Android 34".
     */
    private val userAgent = String.format(
        "%s/%s; Android %s",
        params.applicationName,
        params.applicationVersion,
        Build.VERSION.SDK_INT
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain
            .request()
            .newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }

    companion object
}
