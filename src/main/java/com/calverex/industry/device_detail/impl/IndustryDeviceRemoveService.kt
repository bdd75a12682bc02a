/*
 * Device-removal service registered with @ThingService that checks the inputs to s0 and passes the
 * removal to IndustryDeviceRemoveManager. s0 logs an error and returns early when context is null
 * or deviceId is null or empty. Otherwise it builds a manager for that device with both callbacks
 * and calls startUnbind. The group variant t0 has an empty body.
 */
package com.calverex.industry.device_detail.impl

import android.content.Context
import com.calverex.industry.device_detail.manager.IndustryDeviceRemoveManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class IndustryDeviceRemoveService : AbsDeviceRemoveService() {
    private val tag = "IndustryDeviceRemoveService"

    override fun s0(
        context: Context?,
        deviceId: String?,
        loadingStatusCallback: RemoveLoadingStatusCallback?,
        handlerCallback: RemoveHandlerMessageCallback?
    ) {
        if (context == null) {
            L.e(tag, "context can not be null")
            return
        }

        if (deviceId == null || deviceId.isEmpty()) {
            L.e(tag, "device can not be null or empty")
            return
        }

        // If either callback is null, nothing runs and nothing is logged, unlike the checks above.
        if (null != loadingStatusCallback && null != handlerCallback) {
            IndustryDeviceRemoveManager(
                context,
                deviceId,
                loadingStatusCallback,
                handlerCallback
            ).startUnbind()
        }
    }

    override fun t0(
        context: Context?,
        groupId: Long,
        handlerCallback: RemoveHandlerMessageCallback?
    ) {
    }
}
