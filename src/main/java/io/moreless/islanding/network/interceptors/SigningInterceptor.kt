/*
 * Signs each request with HMAC-SHA1 over a newline-joined string and adds the Base64 signature,
 * the timestamp and the body MD5 as headers. Parts that depend on the body are empty when its
 * content length is zero or unknown.
 */
package io.moreless.islanding.network.interceptors

import android.util.Base64
import io.moreless.islanding.auth.ApiConfig
import io.moreless.islanding.utils.Logger
import io.moreless.islanding.utils.ChineseUtils.hmac
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class SigningInterceptor : Interceptor {

    private val hmacAlgorithm = "HmacSHA1"
    private val CONTENT_TYPE = "application/json; charset=UTF-8"

    // Signs method, host + path + query, body MD5, content type and timestamp with an HMAC
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // Unix seconds; the same value is signed and sent in ML-Timestamp.
        val timestamp = System.currentTimeMillis() / 1000
        // Reads the body into an okio Buffer to hash it; a missing body or a length of 0 or -1
        // gives "".
        val bodyMd5 = if (originRequest.body()?.contentLength() ?: 0L <= 0)
            "" else originRequest.body()?.run {
            val buffer = Buffer()
            writeTo(buffer)
            buffer.md5().hex()
        } ?: ""
        val method = originRequest.method().toUpperCase()
        val path = StringBuilder().apply {
            append(originRequest.url().host())
            append(originRequest.url().encodedPath())
            originRequest.url().encodedQuery()?.run {
                append("?$this")
            }
        }.toString()
        val contentLength = originRequest.body()?.contentLength() ?: 0L
        // The fixed type is signed, not the body's own.
        val contentType =
            if (contentLength > 0) CONTENT_TYPE else ""
        val printBody = if (contentLength > 0) bodyMd5 else ""
        // A bodiless GET to h/v1/x?a=1 signs GET\nh/v1/x?a=1\n\n\n<seconds>.
        val signContent =
            "$method\n$path\n$printBody\n$contentType\n$timestamp"
        Logger.info("auth", signContent)
        val sign = hmac(hmacAlgorithm, ApiConfig.authKey.toByteArray(), signContent.toByteArray())
        Logger.info("auth", sign.toString())
        val sign64 = Base64.encodeToString(sign, Base64.NO_WRAP)
        Logger.info("auth", "sign: $sign64")
        val signedRequest = originRequest.newBuilder()
            .addHeader("ML-Authorization", sign64)
            .addHeader("ML-Timestamp", timestamp.toString())
            .addHeader("Content-MD5", bodyMd5)
            .build()
        return chain.proceed(signedRequest)
    }
}
