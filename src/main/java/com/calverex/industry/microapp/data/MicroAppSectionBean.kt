/*
 * Models one micro app section whose equality depends only on sectionId and whose display name
 * comes from getI18nNew.
 */
package com.calverex.industry.microapp.data

import com.calverex.industry.microapp.core.bean.item.ItemValues
import com.calverex.smart.android.common.utils.ThingUtil

/**
 * Section 类型
 */
data class MicroAppSectionBean(
    val sectionId: String,
    val sectionName: ItemValues,
    val sectionI18nNameNew: String = ""
) {

    /**
     * 获取 section 的国际化名称，优先使用 sectionI18nNameNew 字段，
     * 其次根据系统语言环境选择对应的 sectionName（中文/英文），
     * 若均不可用则返回空字符串
     */
    fun getI18nNew(): String {
        // A blank override falls back to the zh or en name chosen by the system language, and a
        // missing entry gives an empty string.
        return if (sectionI18nNameNew.isBlank()) {
            if (ThingUtil.isZh(ThingUtil.getSystemApp().applicationContext)) {
                sectionName.zh?.name ?: ""
            } else {
                sectionName.en?.name ?: ""
            }
        } else sectionI18nNameNew
    }

    /**
     * Sections with the same id but different names are equal, so sets and maps keep only one of
     * them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MicroAppSectionBean

        if (sectionId != other.sectionId) return false

        return true
    }

    override fun hashCode(): Int {
        return sectionId.hashCode()
    }
}
