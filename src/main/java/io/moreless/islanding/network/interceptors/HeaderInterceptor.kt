/*
 * Adds the session cookie and a set of fixed app, device, locale and network headers to each
 * outgoing request, then passes it on down the OkHttp chain. Values come from AppSettings, Build
 * and the default Locale on every call, so setting changes apply from the next request.
 */
package io.moreless.islanding.network.interceptors

import android.os.Build
import android.util.Base64
import io.moreless.islanding.auth.AppSettings
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

internal class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBuilder = originRequest.newBuilder()
        // Cookie is sent only while AppSettings reports a login.
        if (AppSettings.isLoggedIn) {
            requestBuilder.addHeader("Cookie", AppSettings.cookie)
        }
        // addHeader appends, so a same-named header already on the request is kept alongside;
        // NO_WRAP keeps the Base64 carrier value on one line.
        requestBuilder.addHeader("ML-AppID", "2")
            .addHeader("ML-AppVersion", "2.4.2")
            .addHeader("ML-DeviceID", AppSettings.deviceId)
            .addHeader("ML-DeviceProductID", Build.MANUFACTURER + "/" + Build.MODEL)
            .addHeader("ML-SystemVersion", "Android " + Build.VERSION.SDK_INT)
            .addHeader("ML-SystemLanguage", Locale.getDefault().language)
            .addHeader("ML-SystemRegion", Locale.getDefault().country)
            .addHeader("Accept-Language", "zh-Hans")
            .addHeader("ML-Carrie", Base64.encodeToString(AppSettings.carrier.toByteArray(), Base64.NO_WRAP))
            .addHeader("ML-NetworkStatus", AppSettings.networkStatus)
        return chain.proceed(requestBuilder.build())
    }

}
