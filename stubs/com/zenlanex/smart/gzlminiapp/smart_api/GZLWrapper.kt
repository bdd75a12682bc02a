/*
 * Stand-in for the mini-program runtime's adapter to the host app (the runtime is a host program not in this build):
 * each call answers from the app's vendor stand-ins (user, token, theme, device cache, key-value store) or from the
 * platform. No config centre and no domain list are in this build.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.android.user.api.IThingUser
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.theme.ThingTheme
import java.util.Locale
import java.util.TimeZone

object GZLWrapper {
    private val devices get() = ThingHomeSdk.getDataInstance()

    @JvmStatic fun getApplication(): Application? = MicroContext.getApplication()
    @JvmStatic fun getBooleanConfig(config: String?, key: String?, def: Boolean) = def
    @JvmStatic fun getConfigCenterJson(config: String?, key: String?): String? = null
    @JvmStatic fun getUid(): String? = IThingUser.get()?.user?.uid
    @JvmStatic fun getConstAccessTokenKey() = "access_token"
    @JvmStatic fun getAccessToken(): String? = ThingHighwayUtil.getAccessToken()

    @JvmStatic fun isAppCurrentDark() =
        MicroContext.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    @JvmStatic fun isDarkColor(color: Int) = ThingTheme.isDarkColor(color)
    @JvmStatic fun getB1Color() = ThingTheme.b1
    @JvmStatic fun getB1N1Color() = 0xFF000000.toInt()
    @JvmStatic fun getB1N3Color() = 0xFF5C5C5C.toInt()
    @JvmStatic fun getB1N7Color() = 0xFFE5E5E5.toInt()
    @JvmStatic fun getB4Color() = 0xFF1E88E5.toInt()
    @JvmStatic fun getB4N1Color() = 0xFFFFFFFF.toInt()
    @JvmStatic fun getB4N7Color() = 0x33FFFFFF

    @JvmStatic fun hasDeviceBean(devId: String?) = devices.getDeviceBean(devId) != null
    @JvmStatic fun hasGroupBean(groupId: Long) = devices.getGroupBean(groupId) != null
    @JvmStatic fun hasPanelBean(devId: String?, groupId: Long) = hasDeviceBean(devId) || hasGroupBean(groupId)
    @JvmStatic fun getPanelI18nTime(devId: String?, groupId: Long): Long = 0L
    @JvmStatic fun getPanelName(devId: String?, groupId: Long): String? = devices.getDeviceBean(devId)?.name
    @JvmStatic fun getPanelProductId(devId: String?, groupId: Long): String? = devices.getDeviceBean(devId)?.productId
    @JvmStatic fun getPanelUIString(devId: String?, groupId: Long): String? = null

    @JvmStatic fun getLang(context: Context?): String = Locale.getDefault().language
    @JvmStatic fun getCountryCode(context: Context?, def: String?): String = Locale.getDefault().country.ifEmpty { def ?: "" }
    @JvmStatic fun getTimeZone(): String = TimeZone.getDefault().id
    @JvmStatic fun getAppVersionName(context: Context?): String? =
        context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
    @JvmStatic fun isAppDebug() = MicroContext.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Every domain is allowed (type 0): no domain list is in this build. */
    @JvmStatic fun checkDomainAndReport(miniAppId: String?, version: String?, domain: String?, kind: Int) = 0
    @JvmStatic fun isBlackType(type: Int) = type == 1
    @JvmStatic fun isGrayType(type: Int) = type == 2

    @JvmStatic fun getMMKVManager(activity: Activity, name: String) = Store(activity.getSharedPreferences(name, Context.MODE_PRIVATE))

    /** The runtime's key-value store over one preferences file. */
    class Store(private val prefs: SharedPreferences) {
        fun set(key: String, value: String?) = prefs.edit().putString(key, value).commit()
        fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()
        fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).commit()
        fun setFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).commit()
        fun setLong(key: String, value: Long) = prefs.edit().putLong(key, value).commit()
        fun getString(key: String): String? = prefs.getString(key, null)
        fun getBoolean(key: String) = prefs.getBoolean(key, false)
        fun getInt(key: String) = prefs.getInt(key, 0)
        fun getFloat(key: String) = prefs.getFloat(key, 0f)
        fun getLong(key: String) = prefs.getLong(key, 0L)
        fun remove(key: String) = prefs.edit().remove(key).commit()
        fun contains(key: String) = prefs.contains(key)
        fun clear() = prefs.edit().clear().commit()
        fun getAllKeys(): Set<String>? = prefs.all.keys
    }
}
