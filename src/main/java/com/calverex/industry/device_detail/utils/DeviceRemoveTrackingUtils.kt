/*
 * Reports device reset and removal analytics through the StatService found in the micro-service
 * registry. trackAction sends the device id and the entry position. trackStep builds its
 * properties from the device bean's product and category data, the device id, the remove type and
 * a virtual-device flag. When the service is not registered, neither method sends anything.
 */
package com.calverex.industry.device_detail.utils

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.statapi.StatService

/**
 * 移除/重置设备埋点上报
 */
class DeviceRemoveTrackingUtils {

    companion object {
        /**
         * 设备重置/移除入口事件上报
         */
        fun trackAction(devId: String, position: String) {
            val param = mutableMapOf<String, String>()
            param["thingId"] = devId
            param["position"] = position
            MicroServiceManager.getInstance().findService<StatService>(StatService::class.java.name)?.let {
                it.trackEvent("thing_14vvby6hqfcv401nctnpim96t2jjdrl9", param)
            }
        }

        /**
         * 移除事件上报
         */
        fun trackStep(devId: String, removeType: String) {
            val properties = mutableMapOf<String, String>()
            val deviceBean =
                BusinessInjectManager.getInstance().getDeviceProvider().getDeviceBean(devId)
            // When no bean is found for the id, the map stays empty and the event is still sent
            // without properties.
            deviceBean?.let {
                properties["pid"] = it.productId
                // Category fields are added only when the bean carries product info.
                it.productBean?.let { pb ->
                    properties["category"] = pb.category
                    properties["category_code"] = pb.categoryCode
                }
                properties["subId"] = devId
                properties["remove_type"] = removeType
                // Virtual devices are reported as "1", and every other device as "0".
                if (it.isVirtual) {
                    properties["is_simulation_device"] = "1"
                } else {
                    properties["is_simulation_device"] = "0"
                }
            }
            MicroServiceManager.getInstance().findService<StatService>(StatService::class.java.name)?.let {
                it.trackEvent("thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", properties)
            }
        }
    }


}
