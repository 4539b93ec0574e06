package io.moreless.islanding.auth

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import io.moreless.islanding.app.GApplication
import io.moreless.islanding.main.share.PreferenceUtils
import java.util.Locale

/**
 * The user's settings and the session, kept in the "app_settings" preferences.
 * Theme: 0 day, 1 night. Night mode type: 2 switches to night by the clock, 3 does not.
 * Locale index: 0 follows the system, 1 Simplified Chinese, 2 Traditional Chinese.
 * Launch page: 0 the main screen, 1 today's article.
 */
object AppSettings {
    private val prefs: SharedPreferences
        get() = GApplication.getAppContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @JvmStatic
    var cookie: String?
        get() = prefs.getString("cookie", null)
        set(value) = prefs.edit().putString("cookie", value).apply()

    @JvmStatic
    val isLoggedIn: Boolean
        get() = AccountManager.getUser() != null

    @JvmStatic
    val deviceId: String
        get() = Settings.Secure.getString(GApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    val carrier: String
        get() = (GApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkOperatorName ?: ""

    @JvmStatic
    @Suppress("DEPRECATION")
    val networkStatus: String
        get() = (GApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.typeName ?: "NONE"

    @JvmStatic
    fun getTheme(): Int = prefs.getInt("theme", 0)

    @JvmStatic
    fun setTheme(theme: Int) = prefs.edit().putInt("theme", theme).apply()

    @JvmStatic
    fun getNightModeType(): Int = prefs.getInt("night_mode_type", 3)

    @JvmStatic
    fun setNightModeType(type: Int) = prefs.edit().putInt("night_mode_type", type).apply()

    @JvmStatic
    fun getLaunchPage(): Int = prefs.getInt("launch_page", 0)

    @JvmStatic
    fun setLaunchPage(page: Int) = prefs.edit().putInt("launch_page", page).apply()

    @JvmStatic
    fun getFontIndex(): Int = prefs.getInt("font_index", 0)

    @JvmStatic
    fun setFontIndex(index: Int) = prefs.edit().putInt("font_index", index).apply()

    @JvmStatic
    fun getTextSize(): Int = prefs.getInt("text_size", 2)

    @JvmStatic
    fun setTextSize(size: Int) = prefs.edit().putInt("text_size", size).apply()

    @JvmStatic
    fun getLocaleIndex(context: Context): Int = prefs.getInt("locale_index", 0)

    @JvmStatic
    fun setLocaleIndex(context: Context, index: Int) = prefs.edit().putInt("locale_index", index).apply()

    /** The system's country code, e.g. "CN" or "TW". */
    @JvmStatic
    fun getCountryCode(context: Context): String = Locale.getDefault().country

    /** The language the app shows: the chosen one, or the system's when none is chosen. */
    @JvmStatic
    fun getLocale(context: Context): Locale = when (getLocaleIndex(context)) {
        1 -> Locale.SIMPLIFIED_CHINESE
        2 -> Locale.TRADITIONAL_CHINESE
        else -> if (Locale.TRADITIONAL_CHINESE.country == getCountryCode(context)) Locale.TRADITIONAL_CHINESE
        else Locale.SIMPLIFIED_CHINESE
    }

    /** Whether replies notify: the reply-notification setting, which the push handler reads too. */
    @JvmStatic
    fun isReplyNotificationEnabled(): Boolean =
        PreferenceUtils.getBoolean(GApplication.getAppContext(), "reply_notification", true)

    /** Whether a reply came in since the inbox was last opened: set by the push handler. */
    @JvmStatic
    fun hasUnreadReplies(): Boolean =
        PreferenceUtils.getBoolean(GApplication.getAppContext(), "show_message_hint", false)

    fun isNotificationAllowed(): Boolean =
        NotificationManagerCompat.from(GApplication.getAppContext()).areNotificationsEnabled()
}
