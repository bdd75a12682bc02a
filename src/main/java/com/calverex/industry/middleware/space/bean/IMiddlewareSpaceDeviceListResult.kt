/*
 * One page of devices plus its lastRowKey, a more-pages flag and a total.
 */
package com.calverex.industry.middleware.space.bean

/**
 * 空间设备分页结果
 */
interface IMiddlewareSpaceDeviceListResult {
    val devices: List<IMiddlewareSpaceDevice>
    val lastRowKey: String
    val hasMore: Boolean
    val total: Int
}
