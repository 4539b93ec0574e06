package io.moreless.islanding.network.interceptors

import io.moreless.islanding.auth.AppSettings
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Keeps the session cookie that a response sets, so that HeaderInterceptor sends it on.
 */
class CookieInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            AppSettings.cookie = cookies.joinToString("; ") { it.substringBefore(';') }
        }
        return response
    }
}
