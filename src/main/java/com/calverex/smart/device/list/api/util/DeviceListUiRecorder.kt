/*
 * Passes every shown view to FrameRecorder.record; the other callbacks come from
 * SimpleDeviceUiListener.
 */
package com.calverex.smart.device.list.api.util

import android.view.View

import com.calverex.smart.device.list.api.SimpleDeviceUiListener

open class DeviceListUiRecorder: SimpleDeviceUiListener() {
    override fun onViewShown(view: View) {
        FrameRecorder.record(view)
    }
}
