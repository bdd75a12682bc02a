/*
 * Models an item with an engine type, click flag, image, link, name and optional localized values.
 * equals and hashCode cover all six stored properties.
 */
package com.calverex.industry.microapp.core.bean.item

import com.squareup.moshi.JsonClass
import com.calverex.smart.android.common.utils.ThingUtil

@JsonClass(generateAdapter = true)
open class BaseItem {
    var appEngine: String = ""
    open var clickable: Boolean = false
    var i18n: ItemValues? = null
    var imgUrl: String = ""
    var link: String = ""
    var name: String = ""
    /**
     * Uses the localized name only when name is blank, choosing Chinese or English from the system
     * app's locale; with no i18n it returns "".
     */
    val i18nNew: String
        get() {
            var value: String? = name
            if (value.isNullOrBlank()) {
                value = if (ThingUtil.isZh(ThingUtil.getSystemApp().applicationContext)) {
                    i18n?.zh?.name
                } else {
                    i18n?.en?.name
                }
            }
            return value ?: ""
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, a BaseItem never equals a subclass instance with
        // identical fields.
        if (other == null || this::class.java != other::class.java) return false
        other as BaseItem
        if (appEngine != other.appEngine) return false
        if (imgUrl != other.imgUrl) return false
        if (clickable != other.clickable) return false
        if (link != other.link) return false
        if (i18n != other.i18n) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Mixes the same fields as equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = appEngine.hashCode()
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + clickable.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + (i18n?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }
}
