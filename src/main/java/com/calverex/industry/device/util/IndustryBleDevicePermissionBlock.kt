/*
 * Resolves a device by id and, for Bluetooth-type devices, makes sure Bluetooth permission is
 * granted and Bluetooth is enabled before running the caller's continuation. guardDeviceIdClick
 * reads the device from the local data instance first and falls back to an asynchronous queryDev,
 * so doContinue may run later from a callback. Lookup failures go to doDefine, with the error
 * message or a localized not-found string. checkBlePermission lets non-Bluetooth devices through,
 * asks BlePermissionUtils to show its guide when permission or the enabled state is missing, and
 * otherwise continues at once.
 */
package com.calverex.industry.device.util

import android.app.Activity
import com.calverex.industry.device.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 蓝牙设备点击拦截
 *
 * 根据 deviceId 获取设备信息（本地没有时通过 queryDev 查询），
 * 若为蓝牙设备，则检查蓝牙权限和蓝牙开关，未就绪时弹出蓝牙权限引导弹窗。
 *
 * @param activity 用于弹出蓝牙权限引导弹窗的 Activity
 * @param deviceId 设备 id
 * @param doContinue 检查通过后执行的后续逻辑
 * @param doDefine 获取设备信息失败时回调错误信息
 */
fun guardDeviceIdClick(activity: Activity, deviceId: String, doContinue: (() -> Unit)?, doDefine: ((String) -> Unit)?) {
    // A cached bean is handled synchronously; only a miss waits for the queryDev callback.
    var deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
    if (deviceBean == null) {
        ThingHomeSdk.getDataInstance().queryDev(deviceId, object : IThingDataCallback<DeviceBean> {
            override fun onSuccess(result: DeviceBean?) {
                // A successful query that yields a null bean is reported to doDefine as if the
                // device were not found.
                if (result == null) {
                    doDefine?.invoke(MicroContext.getApplication().getString(R.string.scene_not_find_dev_info))
                    return
                }
                checkBlePermission(result, activity, doContinue)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // A null errorMessage falls back to the same localized string, so doDefine always
                // receives non-null text.
                doDefine?.invoke(errorMessage ?: MicroContext.getApplication().getString(R.string.scene_not_find_dev_info))
            }
        })
        return
    } else {
        checkBlePermission(deviceBean, activity, doContinue)
    }
}

/**
 * 判断是否为蓝牙设备
 */
private fun isBleDevice(deviceBean: DeviceBean): Boolean {
    // Any one of the four flags is enough; a device with none of them skips every permission and
    // enabled check.
    return deviceBean.isBlueMesh || deviceBean.isSingleBle || deviceBean.isBeacon || deviceBean.isBluetooth
}

private fun checkBlePermission(
    deviceBean: DeviceBean,
    activity: Activity,
    doContinue: (() -> Unit)?,
) {
    // 0. 非蓝牙设备，直接放行
    if (!isBleDevice(deviceBean)) {
        doContinue?.invoke()
        return
    }

    // 1. 蓝牙权限或蓝牙开关未就绪，弹出蓝牙权限引导弹窗
    if (!BlePermissionUtils.hasBlePermission(activity) || !BlePermissionUtils.isBluetoothEnabled(activity)) {
        BlePermissionUtils.requestBlePermission(activity, "IndustryDeviceClickBlock", true, 115, object : PermissionUIDismissListener {
            // a() and b() only close the guide; after a(), the grant result runs doContinue.
            // Closing the guide without confirming runs doContinue through onDismiss().
            override fun a() {
                // When permissionUIRef yields null, the call on it is skipped.
                val permissionUI = BlePermissionUtils.permissionUIRef.get()
                if (permissionUI != null) {
                    permissionUI.x()
                }
            }

            override fun b() {
                val permissionUI = BlePermissionUtils.permissionUIRef.get()
                if (permissionUI != null) {
                    permissionUI.x()
                }
            }

            override fun onDismiss() {
                doContinue?.invoke()
            }
        }) { isGranted ->
            invokeIfGranted(doContinue, isGranted)
        }
        // Returning here stops doContinue from running now; it runs later from the listener or the
        // grant callback.
        return
    }

    // 2. 蓝牙权限和蓝牙开关都就绪，直接执行后续逻辑
    doContinue?.invoke()
}

/**
 * Both a null callback and a denied grant make this a no-op.
 */
private fun invokeIfGranted(callback: (() -> Unit)?, granted: Boolean) {
    if (granted && callback != null) {
        callback()
    }
}
