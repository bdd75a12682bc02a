/*
 * Small helpers for the device list: resolving an activity from a context, looking up dimensions
 * and strings, info logging under a fixed tag, parsing JSON text into a map, and bounds-checked
 * list access.
 */
package com.calverex.smart.device.list.api.ext

import android.app.Activity
import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.getResString as libGetResString

fun Context.contextToActivity(): Activity? {

    return resolveActivity(this)
}

fun getDimenPx(res: Int): Int {
    // toInt truncates toward zero, so a dimension of 12.7 gives 12.
    return getResDimen(res).toInt()
}

fun getResString(res: Int): String {
    return libGetResString(res)
}

fun logInfo(msg: String) {
    L.i("new_device_list",msg)
}

fun String.parseJsonToMap(): Map<String, Any?>? {
    // Parsing into a LinkedHashMap keeps the key order of the JSON text.
    return JSON.parseObject(this, object : TypeReference<java.util.LinkedHashMap<String, Any?>>() {})
}


/**
 * Returns null instead of throwing when out of range; for a list of size 3, positions -1 and 3
 * both give null.
 */
fun <T> List<T>.getOrNullAt(position: Int): T? {
    if (position < 0 || position >= this.size) {
        return null
    }
    return this[position]
}
