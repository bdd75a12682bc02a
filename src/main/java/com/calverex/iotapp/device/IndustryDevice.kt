/*
 * Wraps a device bean, builds an OS device for its ID and relays that device's events to listeners
 * registered by the app. One internal IDevListener is registered during construction, and each of
 * its five callbacks forwards to every listener in the order they were added. addListener,
 * removeListener and the relay all share one plain ArrayList.
 */
package com.calverex.iotapp.device

import com.calverex.iotapp.device.api.IDevice
import com.calverex.iotapp.device.api.IDeviceListener
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.bean.DeviceBean

class IndustryDevice(osDevice: DeviceBean?) : IDevice {

    private var deviceBean: DeviceBean? = osDevice
    /**
     * With a null bean, a null ID is passed to newDeviceInstance, and registration below is
     * skipped if no device results.
     */
    private val device = ThingOSDevice.newDeviceInstance(deviceBean?.devId)
    private val listeners = ArrayList<IDeviceListener>()

    companion object {

        private val devicePlugin: IThingDevicePlugin? = PluginManager.service(IThingDevicePlugin::class.java)

    }

    /**
     * Must stay declared above the init block: initializers run in text order, so moving it below
     * would register a null listener.
     */
    private val devListener = object : IDevListener {
        override fun onDevInfoUpdate(devId: String?) {
            listeners.forEach {
                it.onDevInfoUpdate(devId)
            }
        }

        override fun onDpUpdate(devId: String?, dpStr: String?) {
            listeners.forEach {
                it.onDpUpdate(devId, dpStr)
            }
        }

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
            listeners.forEach {
                it.onNetworkStatusChanged(devId, status)
            }
        }

        override fun onRemoved(devId: String?) {
            listeners.forEach {
                it.onRemoved(devId)
            }
        }

        override fun onStatusChanged(devId: String?, status: Boolean) {
            listeners.forEach {
                it.onStatusChanged(devId, status)
            }
        }
    }

    init {
        device?.registerDevListener(devListener)
    }

    override fun removeListener(listener: IDeviceListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener)
    }

    override fun addListener(listener: IDeviceListener) {
        // Ignoring duplicates means a listener added twice still gets each event once and is gone
        // after a single removeListener.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }


}
