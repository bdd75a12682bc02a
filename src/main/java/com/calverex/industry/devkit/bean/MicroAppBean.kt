/*
 * Holds one micro app entry whose JSON adapter Moshi generates. Every field except icon defaults
 * to an empty string or -1.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicroAppBean(
        val entryId: String = "",
        val entryNameEn: String = "",
        val entryNameZh: String = "",
        val entryPath: String = "",
        val icon: String? = null,
        val oemMicroAppId: String = "",
        val ratio: Float = -1F,
        val universalId: String = ""
)
