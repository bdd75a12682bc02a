package com.calverex.industry.sdf.util

import android.content.Context

/** The language the SDF host answers in: the app's current locale as a tag such as "en-US". */
object SdfLangUtil {
    @JvmStatic
    fun getLang(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()
}
