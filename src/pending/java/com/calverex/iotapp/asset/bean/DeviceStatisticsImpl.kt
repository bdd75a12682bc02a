package com.calverex.iotapp.asset.bean

import com.calverex.iotapp.asset.api.IDeviceStatistic

/**
 * This is a read-only view, and every getter reads from the wrapped statistics object.
 */
class DeviceStatisticsImpl(private val industryDeviceStatistics: IndustryDeviceStatistics) :
    IDeviceStatistic {
    override fun getStatisticType(): String {
        return industryDeviceStatistics.getStatisticType()
    }

    override fun getTotal(): Long {
        return industryDeviceStatistics.getTotal()
    }

    override fun getTypeValue(): String {
        return industryDeviceStatistics.getTypeValue()
    }
}
