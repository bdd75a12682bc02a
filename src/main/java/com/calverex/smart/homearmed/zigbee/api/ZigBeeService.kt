/*
 * Abstract microservice contract whose ZigBee status type can be set and read back, while its
 * online type can only be set.
 */
package com.calverex.smart.homearmed.zigbee.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homearmed.zigbee.api.entity.ZigBeeOnlineType
import com.calverex.smart.homearmed.zigbee.api.entity.ZigBeeStatusType

abstract class ZigBeeService: MicroService() {
    abstract fun setStatusType(statusType: ZigBeeStatusType)

    abstract fun getStatusType(): ZigBeeStatusType

    abstract fun setOnlineType(onlineType: ZigBeeOnlineType)
}
