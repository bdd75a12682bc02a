package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonClass

/**
 * 微应用入口
 */
@JsonClass(generateAdapter = true)
data class AllMicroAppBean(
    /**
     * 微应用入口ID
     */
    val entryId: String?,
    /**
     * 微应用引擎
     */
    val appEngine: String,
    /**
     * 入口名称
     */
    val entryName: String?,
    /**
     * 入口名称_英文
     */
    val entryNameEn: String,
    /**
     * 入口名称_中文
     */
    val entryNameZh: String,
    /**
     * 入口类型
     */
    val entryType: Int?,
    /**
     * 入口地址
     */
    val entryPath: String,
    /**
     * 所属分组ID
     */
    val groupId: String = "",
    /**
     * 所属分组名称
     */
    val groupName: String = "",
    /**
     * 所属分组，英文名称
     */
    val groupNameEn: String = "",
    /**
     * 所属分组，中文名称
     */
    val groupNameZh: String = "",
    /**
     * OEM微应用ID
     */
    val oemMicroAppId: String?,
    /**
     * 微应用注册Id
     */
    val universalId: String?,
    /**
     * 图标地址
     */
    val icon: String,
    val linkAuth: Boolean
)
