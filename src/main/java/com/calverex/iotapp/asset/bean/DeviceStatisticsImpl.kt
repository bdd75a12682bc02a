/*
 * Wraps an IndustryDeviceStatistics as an IDeviceStatistic, reading the statistic type, type value
 * and total straight from the wrapped object on each call.
 */
package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IDeviceStatistic

class DeviceStatisticsImpl(private val industryDeviceStatistics: IndustryDeviceStatistics) :
    IDeviceStatistic {
    override fun getStatisticType(): String {
        return industryDeviceStatistics.statisticType
    }

    override fun getTotal(): Long {
        return industryDeviceStatistics.total
    }

    override fun getTypeValue(): String {
        return industryDeviceStatistics.typeValue
    }
}
