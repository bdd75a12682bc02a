/*
 * Builds a new HashMap on every call, holding fixed request parameters plus the device's default
 * time zone id and its manufacturer.
 */
package com.calverex.iotapp.network.util

import java.util.HashMap
import java.util.TimeZone
import kotlin.jvm.JvmStatic

class HighwayUtil {

    companion object {

        @JvmStatic
        fun getCommonParams(): Map<String, String> {
            val params = HashMap<String, String>()
            params["time_zone_id"] = TimeZone.getDefault().id
            params["g_type"]= "industry"
            params["brand"]=android.os.Build.MANUFACTURER
            // channel_type
            params["channel_type"]= "industry_oem_app"
            return params
        }
    }

}
