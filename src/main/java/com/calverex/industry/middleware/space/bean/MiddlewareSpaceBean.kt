/*
 * Carries one space record, with its parent id and sub-space and device counts, between Android
 * components.
 */
package com.calverex.industry.middleware.space.bean

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so it can be built with no arguments.
 */
@Parcelize
data class MiddlewareSpaceBean(
    var id: String = "",//空间id
    var name: String = "",//空间名称
    var parentId: String = "",//空间父空间Id
    var permission: String = "",//空间权限
    var subSpaceNum: Int = 0,//子空间数量
    var deviceNum: Int = 0 // 设备数量
):Serializable,Parcelable
