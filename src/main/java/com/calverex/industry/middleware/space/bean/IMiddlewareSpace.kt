/*
 * Read-only id, parent, permission and paths of a space, plus a settable name and two counts.
 */
package com.calverex.industry.middleware.space.bean

/**
 * 中间件空间：资产或项目空间的统一视图
 */
interface IMiddlewareSpace {
    val id: String
    var name: String
    val parentId: String
    val permission: String
    var currentSubNum: Int
    var currentDeviceNum: Int
    val path: String
    val userDefinedPath: String

    fun setAssetId(parentId: String)
}
