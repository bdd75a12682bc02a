package com.calverex.netdiagnosis.LDNetDiagnoUtils

import android.content.Context
import android.net.ConnectivityManager

object LDNetUtil {
    /** True when the device has a connected network. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** The kind of the connected network ("WIFI", "MOBILE"...), or "NONE". */
    @JvmStatic
    fun getNetWorkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return if (info?.isConnected == true) info.typeName as String? ?: "type ${info.type}" else "NONE"
    }
}
