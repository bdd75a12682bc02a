package com.calverex.iotapp.space.api

/** A device count of one kind (all, online, offline) with its title. */
interface IDeviceStatistic {
    val statisticType: String
    val total: Long
    val typeValue: String
}
