/*
 * Sends Wi-Fi credentials to a device reached over Bluetooth LE through the SDK's multi-mode
 * activator. If the device already reports BLE as online, activation starts at once. Otherwise a
 * BLE connection is requested and a DeviceOnlineCheck waits up to 15 seconds before either failing
 * or activating. Results go back through the caller's success and failure lambdas, and
 * stopActivator destroys any pending online check and asks the SDK to disconnect the device.
 */
package com.tuya.smart.activator.activation.ui.data.respository

import com.tuya.smart.activator.activation.ui.utils.DeviceOnlineCheck
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.sdk.api.IMultiModeActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

class ActivatorRepository {

    companion object {
        /**
         * 15 000 milliseconds; reused as the online-check wait and, narrowed to Int, as the BLE
         * scan timeout.
         */
        private const val TIMEOUT = 15 * 1000.toLong()
    }

    /**
     * Holds only the most recent check; a second startActivator call replaces it, so stopActivator
     * then destroys only the newer one.
     */
    private var deviceOnlineCheck: DeviceOnlineCheck? = null;

    fun isDeviceOnline(deviceBean: DeviceBean): Boolean {
        // Only the BLE channel is checked; other communication channels are not considered here.
        return deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
    }

    fun startActivator(
        deviceBean: DeviceBean?,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (deviceBean: DeviceBean) -> Unit,
        failCallback: (code: Int, content: String) -> Unit
    ) {
        /**
         * 1. 当蓝牙断开的情况下，进行重连，并且检测时间为15s
         * 2. 结束之后，在进行后续的配网逻辑
         *    启动Activator
         */
        if (deviceBean == null) {
            // A null bean fails immediately with code -1, and no BLE work starts.
            failCallback(-1, "DeviceBean is Null")
            return;
        }
        if (isDeviceOnline(deviceBean)) {
            realStartActivator(deviceBean, ssid, pwd, timeout, successCallback, failCallback)
        } else {
            // The connect request and the online check start together; the check's result, not the
            // connect call, decides whether activation continues.
            connectBleDevice(deviceBean.devId)
            deviceOnlineCheck = DeviceOnlineCheck()
            deviceOnlineCheck?.checkoutOnline(
                TIMEOUT,
                deviceBean,
                object : DeviceOnlineCheck.OnlineCheckCallback {
                    override fun onResult(online: Boolean) {
                        // A false result after the 15 s wait fails with code -1; the caller's
                        // timeout is used only by the activator itself.
                        if (!online) {
                            failCallback(-1, "DeviceBean is offline timeout")
                        } else {
                            realStartActivator(
                                deviceBean,
                                ssid,
                                pwd,
                                timeout,
                                successCallback,
                                failCallback
                            )
                        }
                    }

                })
        }
    }

    private fun connectBleDevice(devId: String) {
        val builder: MutableList<BleConnectBuilder> = ArrayList()
        val bleConnectBuilder = BleConnectBuilder()
        bleConnectBuilder.devId = devId
        // scanTimeout takes an Int, so the 15 000 ms Long is narrowed.
        bleConnectBuilder.scanTimeout = TIMEOUT.toInt()
        builder.add(bleConnectBuilder)
        TuyaHomeSdk.getBleManager().connectBleDevice(builder as MutableList<BleConnectBuilder>)
    }

    private fun disconnectBleDevice(devId: String?) {
        val builder: MutableList<BleConnectBuilder> = ArrayList()
        val bleConnectBuilder = BleConnectBuilder()
        bleConnectBuilder.devId = devId
        builder.add(bleConnectBuilder)
        TuyaHomeSdk.getBleManager().disconnectBleDevice(builder as MutableList<BleConnectBuilder>)
    }

    private fun realStartActivator(
        deviceBean: DeviceBean,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (deviceBean: DeviceBean) -> Unit,
        failCallback: (code: Int, content: String) -> Unit
    ) {
        val multiModeActivatorBean = MultiModeActivatorBean()
        multiModeActivatorBean.devId = deviceBean.devId
        multiModeActivatorBean.ssid = ssid
        multiModeActivatorBean.pwd = pwd
        multiModeActivatorBean.timeout = timeout
        TuyaHomeSdk.getActivator().newMultiModeActivator().startWifiEnable(multiModeActivatorBean, object : IMultiModeActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean) {
                successCallback(deviceBean)
            }

            // A null failure message becomes an empty string before reaching failCallback.
            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                failCallback(code, msg ?: "")
            }
        })
    }

    fun stopActivator(deviceBean: DeviceBean?) {
        // This tears down the pending online check and closes the BLE link to the device.
        deviceOnlineCheck?.destroy()
        deviceBean?.let { disconnectBleDevice(it.devId) }
    }

}
