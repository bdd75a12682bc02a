/*
 * Copies a device statistic from either the asset API or the space API into one shape. Both
 * sources then expose the same statisticType, total and typeValue.
 */
package com.calverex.industry.middleware.space.bean

import com.calverex.iotapp.asset.api.IDeviceStatistic
import com.calverex.iotapp.space.api.IDeviceStatistic as ISpaceDeviceStatistic

class MiddlewareSpaceStatistic : IMiddlewareSpaceStatistic
{

    // Private setters mean these values change only inside the two constructors.
    override var statisticType:String = ""
        private set

    override var total:Long = 0L
        private set

    override var typeValue:String = ""
        private set

    constructor(deviceStatistic: IDeviceStatistic)
    {
        statisticType = deviceStatistic.statisticType
        total = deviceStatistic.total
        typeValue = deviceStatistic.typeValue
    }

    constructor(deviceStatistic: ISpaceDeviceStatistic)
    {
        statisticType = deviceStatistic.statisticType
        total = deviceStatistic.total
        typeValue = deviceStatistic.typeValue
    }
}
