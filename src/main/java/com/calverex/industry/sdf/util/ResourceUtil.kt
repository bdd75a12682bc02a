/*
 * Looks up a string resource by name in the app's own package and falls back to a caller-given
 * default when none matches.
 */
package com.calverex.industry.sdf.util

import android.content.Context

object ResourceUtil {
    fun getStringByName(context: Context, name: String, defaultValue: String): String {
        var result = defaultValue
        try {
            // getIdentifier returns 0 for an unknown name, and getString(0) throws
            // Resources.NotFoundException, which the catch turns into the default.
            val identifier = context.resources.getIdentifier(name, TYPE_STRING, context.packageName)
            result = context.getString(identifier)
        } catch (e: Exception) {
            // 找不到资源时返回默认值
        }
        return result
    }

    private const val TYPE_STRING = "string"
}
