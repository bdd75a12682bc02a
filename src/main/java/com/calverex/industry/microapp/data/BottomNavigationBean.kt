/*
 * Bottom tab entry that can be parceled and read from JSON. i18nNew returns name unless it is
 * blank, and then returns a localized text from i18N.
 */
package com.calverex.industry.microapp.data

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.calverex.smart.android.common.utils.ThingUtil
import kotlinx.parcelize.Parcelize

/**
 * <p>底部tab页签<p>
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BottomNavigationBean(
    val i18N:BottomLang,
    val name: String = "",
    val menu: String = "",
    val selectedIcon: String = "",
    val unselectedIcon: String = ""
) : Parcelable {

    /**
     * 根据语言获取名称
     */
    val i18nNew: String
        get() =
            if (name.isNullOrBlank()) {
                // A blank name includes empty and whitespace-only names; when isZh is true the zh
                // text is used, otherwise the en text.
                if (ThingUtil.isZh(ThingUtil.getSystemApp().applicationContext)) {
                    i18N.zh
                } else {
                    i18N.en
                }
            }else name
}
