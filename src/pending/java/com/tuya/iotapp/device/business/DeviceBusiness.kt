/*
 * Wraps device-management operations of a cloud HTTP API as asynchronous calls, one request per
 * method. Each method either fills a path template with an id or category, or joins several ids
 * into a device_ids query value. It then builds a TYRequest from the verb, path, optional body and
 * optional query map, and hands it to TYNetworkManager together with the expected response class
 * and the caller's ResultListener. Single-object responses go through asyncRequest and list
 * responses through asyncRequestList. The class holds only constant path strings, so its methods
 * share no mutable state and can be called in any order.
 */
package com.tuya.iotapp.device.business

import com.tuya.iotapp.common.utils.StringUtils
import com.tuya.iotapp.device.api.IDevice
import com.tuya.iotapp.device.bean.DeviceBean
import com.tuya.iotapp.device.bean.DeviceFreezeStateBean
import com.tuya.iotapp.device.bean.DeviceListBean
import com.tuya.iotapp.device.bean.DeviceSpecificationBean
import com.tuya.iotapp.device.bean.DeviceStandardCommandBean
import com.tuya.iotapp.device.bean.DeviceStatusBean
import com.tuya.iotapp.device.bean.DevicesStatusBean
import com.tuya.iotapp.device.bean.SubDeviceBean
import com.tuya.iotapp.device.param.ModifyDeviceNameParamBean
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.iotapp.network.request.TYRequest
import com.tuya.iotapp.network.response.ResultListener

class DeviceBusiness : IDevice {
    private val DEVICES_API = "/v1.0/iot-03/devices"
    /**
     * Templates with %s are filled by String.format with the argument inserted unchanged, so
     * device id "abc" yields /v1.0/iot-03/devices/abc; several methods reuse one template and
     * differ only by HTTP verb.
     */
    private val DEVICE_API = "/v1.0/iot-03/devices/%s"
    private val RESET_DEVICE_API = "/v1.0/iot-03/devices/%s/actions/reset"
    private val SUB_DEVICE_API = "/v1.0/iot-03/devices/%s/sub-devices"
    private val DEVICE_FREEZE_STATE_API = "/v1.0/iot-03/devices/%s/freeze-state"
    private val DEVICE_STATUS = "/v1.0/iot-03/devices/%s/status"
    private val DEVICES_STATUS = "/v1.0/iot-03/devices/status"
    private val FUNCTIONS_CATEGORY = "/v1.0/iot-03/categories/%s/functions"
    private val FUNCTIONS_DEVICE = "/v1.0/iot-03/devices/%s/functions"
    private val SPECIFICATION_DEVICE = "/v1.0/iot-03/devices/%s/specification"
    private val COMMAND_DEVICE = "/v1.0/iot-03/devices/%s/commands"
    /**
     * Query key shared by the batch methods, which send their ids in the query map rather than in
     * the path or body.
     */
    private val DEVICE_IDS = "device_ids"

    override fun queryDevicesInfo(
        deviceIds: Array<String>,
        listener: ResultListener<DeviceListBean>
    ) {
        val map = HashMap<String, String>()
        // Ids are joined with commas into one query value, so ["a","b"] becomes device_ids=a,b.
        map[DEVICE_IDS] = StringUtils.join(deviceIds, ",")
        // GET with a null body; the query map carries the only parameters.
        val request = TYRequest("GET", DEVICES_API, null, map)
        TYNetworkManager.newRequest(request).asyncRequest(DeviceListBean::class.java, listener)
    }

    override fun queryDeviceInfo(deviceId: String, listener: ResultListener<DeviceBean>) {
        val api = String.format(DEVICE_API, deviceId)
        val request = TYRequest("GET", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(DeviceBean::class.java, listener)
    }
    override fun modifyDeviceName(
        deviceId: String,
        deviceName: String,
        listener: ResultListener<Boolean>
    ) {
        val api = String.format(DEVICE_API, deviceId)
        val modifyDeviceNameParamBean = ModifyDeviceNameParamBean(deviceName)
        // Same path as queryDeviceInfo, but PUT with a body bean holding the new name; the
        // listener receives a Boolean result.
        val request = TYRequest("PUT", api, modifyDeviceNameParamBean, null)
        TYNetworkManager.newRequest(request).asyncRequest(Boolean::class.java, listener)
    }

    override fun removeDevice(deviceId: String, listener: ResultListener<Boolean>) {
        val api = String.format(DEVICE_API, deviceId)
        // DELETE on the single-device path; only the verb separates this from the read and rename
        // calls on the same URL.
        val request = TYRequest("DELETE", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(Boolean::class.java, listener)
    }

    override fun removeDevices(deviceIds: Array<String>, listener: ResultListener<Boolean>) {
        val map = HashMap<String, String>()
        map[DEVICE_IDS] = StringUtils.join(deviceIds, ",")
        // Batch removal reuses the collection path and passes ids as query parameters, not as a
        // request body.
        val request = TYRequest("DELETE", DEVICES_API, null, map)
        TYNetworkManager.newRequest(request).asyncRequest(Boolean::class.java, listener)
    }

    override fun resetDevice(deviceId: String, listener: ResultListener<Boolean>) {
        val api = String.format(RESET_DEVICE_API, deviceId)
        val request = TYRequest("POST", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(Boolean::class.java, listener)
    }

    override fun querySubDevices(deviceId: String, listener: ResultListener<List<SubDeviceBean>>) {
        val api = String.format(SUB_DEVICE_API, deviceId)
        val request = TYRequest("GET", api, null, null)
        // The response is a list, so asyncRequestList is used with the element class rather than a
        // list class.
        TYNetworkManager.newRequest(request).asyncRequestList(SubDeviceBean::class.java, listener)
    }

    /**
     * Declared without override, so this method is not part of IDevice and is reachable only
     * through a DeviceBusiness reference.
     */
    fun queryDeviceFreezeState(deviceId: String, listener: ResultListener<DeviceFreezeStateBean>) {
        val api = String.format(DEVICE_FREEZE_STATE_API, deviceId)
        val request = TYRequest("GET", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(DeviceFreezeStateBean::class.java, listener)
    }

    fun modifyDeviceFreezeState(deviceId: String, state: Int, listener: ResultListener<Boolean>) {
        val api = String.format(DEVICE_FREEZE_STATE_API, deviceId)
        // The same bean type serves as the GET response and as the PUT body, here built from just
        // the integer state.
        val body = DeviceFreezeStateBean(state)
        val request = TYRequest("PUT", api, body, null)
        TYNetworkManager.newRequest(request).asyncRequest(Boolean::class.java, listener)
    }

    override fun queryDeviceStatus(deviceId: String, listener: ResultListener<List<DeviceStatusBean>>) {
        val api = String.format(DEVICE_STATUS, deviceId)
        val request = TYRequest("GET", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequestList(DeviceStatusBean::class.java, listener)
    }

    override fun queryDevicesStatus(
        deviceIds: Array<String>,
        listener: ResultListener<List<DevicesStatusBean>>
    ) {
        // Fixed path with no template; the devices to query travel in the device_ids query value.
        val api = DEVICES_STATUS
        val map = HashMap<String, String>()
        map[DEVICE_IDS] = StringUtils.join(deviceIds, ",")
        val request = TYRequest("GET", api, null, map)
        TYNetworkManager.newRequest(request).asyncRequestList(DevicesStatusBean::class.java, listener)
    }

    override fun queryCommandSetWithCategory(
        category: String,
        listener: ResultListener<DeviceStandardCommandBean>
    ) {
        // Looks up commands by category instead of by device; both lookups parse into
        // DeviceStandardCommandBean.
        val api = String.format(FUNCTIONS_CATEGORY, category)
        val request = TYRequest("GET", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(DeviceStandardCommandBean::class.java, listener)
    }

    override fun queryCommandSetWithDeviceId(
        deviceId: String,
        listener: ResultListener<DeviceStandardCommandBean>
    ) {
        val api = String.format(FUNCTIONS_DEVICE, deviceId)
        val request = TYRequest("GET", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(DeviceStandardCommandBean::class.java, listener)
    }

    override fun queryDeviceSpecification(
        deviceId: String,
        listener: ResultListener<DeviceSpecificationBean>
    ) {
        val api = String.format(SPECIFICATION_DEVICE, deviceId)
        val request = TYRequest("GET", api, null, null)
        TYNetworkManager.newRequest(request).asyncRequest(DeviceSpecificationBean::class.java, listener)
    }

    override fun sendCommands(
        deviceId: String,
        commands: List<DeviceStatusBean>,
        listener: ResultListener<Boolean>
    ) {
        // The command list is placed under a "commands" key, so the body is an object wrapping the
        // list rather than a bare list; DeviceStatusBean serves as the command entry type.
        val body = HashMap<String, Any>()
        body["commands"] = commands
        val api = String.format(COMMAND_DEVICE, deviceId)
        val request = TYRequest("POST", api, body, null)
        TYNetworkManager.newRequest(request).asyncRequest(Boolean::class.java, listener)
    }
}
