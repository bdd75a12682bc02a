/*
 * A device statistic as a type, a type value and a Long total.
 */
package com.calverex.industry.middleware.space.bean

/**
 * 空间设备统计
 */
interface IMiddlewareSpaceStatistic {
    val statisticType: String
    val total: Long
    val typeValue: String
}
