/*
 * One device under a middleware space: its identity, product, gateway and time fields, plus a
 * name, icon, icon URL and online flag that callers may update.
 */
package com.calverex.industry.middleware.space.bean

/**
 * 中间件空间下的设备
 */
interface IMiddlewareSpaceDevice {
    val deviceId: String
    var deviceName: String
    var icon: String
    var absoluteIconUrl: String
    val homeId: String
    val category: String
    val categoryName: String
    val gatewayId: String
    val localKey: String
    val model: String
    val productId: String
    val productName: String
    val timeZone: String
    val uuid: String
    val activeTime: Long
    val createTime: Long
    val updateTime: Long
    val sub: Boolean
    var isOnline: Boolean
    val middlewareSpaceId: String
    val permission: String

    fun getIsGateWay(): Boolean
}
