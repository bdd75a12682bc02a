/*
 * Adapts an IndustryDeviceStatistics to IDeviceStatistic; each getter reads the wrapped object on
 * every access, so changes to its var fields show through.
 */
package com.calverex.iotapp.space.bean

import com.calverex.iotapp.space.api.IDeviceStatistic

class DeviceStatisticsImpl(private val industryDeviceStatistics: IndustryDeviceStatistics) :
    IDeviceStatistic {
    override val statisticType: String
        get() = industryDeviceStatistics.statisticType
    override val total: Long
        get() = industryDeviceStatistics.total
    override val typeValue: String
        get() = industryDeviceStatistics.typeValue

}
