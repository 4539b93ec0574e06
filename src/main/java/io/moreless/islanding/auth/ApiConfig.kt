package io.moreless.islanding.auth

import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import io.moreless.islanding.R
import io.moreless.islanding.app.GApplication
import okhttp3.HttpUrl

/**
 * Where the API lives and the key requests are signed with. Both come from a setting: the system
 * properties islanding.api.url and islanding.api.key when set, else the api_url and api_auth_key
 * resources. Avatar uploads go to the same server.
 */
object ApiConfig {
    private val apiUrl: String
        get() = System.getProperty("islanding.api.url") ?: GApplication.getAppContext().getString(R.string.api_url)

    @JvmStatic
    fun getClubApiUrl(): String = apiUrl

    @JvmStatic
    fun getAppApiUrl(): String = apiUrl

    @JvmStatic
    val authKey: String
        get() = System.getProperty("islanding.api.key") ?: GApplication.getAppContext().getString(R.string.api_auth_key)

    /** The upload SDK's configuration: its upload host is the API server's. */
    @JvmStatic
    fun getUploadConfiguration(): Configuration {
        val url = HttpUrl.get(apiUrl)
        return Configuration.Builder()
            .zone(FixedZone(arrayOf(url.host() + ":" + url.port())))
            .useHttps(url.isHttps)
            .build()
    }
}
