/*
 * Annotated ZigBee service implementation that keeps the last status and online types in nullable
 * fields and returns them unchanged, so the most recent setter call wins.
 */
package com.calverex.smart.homearmed.zigbee.api.impl

import com.calverex.smart.homearmed.zigbee.api.ZigBeeService
import com.calverex.smart.homearmed.zigbee.api.entity.ZigBeeOnlineType
import com.calverex.smart.homearmed.zigbee.api.entity.ZigBeeStatusType
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ZigBeeServiceImpl :ZigBeeService(){

    private var statusType: ZigBeeStatusType? = null
    private var onlineType: ZigBeeOnlineType? = null

    override fun setStatusType(statusType: ZigBeeStatusType) {
        this.statusType = statusType
    }

    /**
     * A null field yields EMPTY, so callers get a non-null status even before any setStatusType
     * call.
     */
    override fun getStatusType() = statusType?: ZigBeeStatusType.EMPTY

    override fun setOnlineType(onlineType: ZigBeeOnlineType) {
        this.onlineType = onlineType
    }
}
