package com.calverex.smart.activator.panel.search.sub.search

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Searches for the sub-devices that join a gateway. A found device whose product the gateway does not take is kept
 * as a refused one; the others are shown as cards, placed in a grid of [SLOTS] places (further ones get no place).
 * reScan clears what an earlier search found when a search starts; timeout is the search's length in seconds.
 */
class SubDeviceConfigSearchPresenter(
    private val context: Context,
    private val view: Contract.View,
    private val reScan: Boolean,
    private val timeout: Long
) : BasePresenter(context), Contract.Presenter {
    private val model = SubDeviceConfigSearchModel(context, mHandler)
    private var supports: List<DeviceSupportBean>? = null
    private val found = LinkedHashMap<String, DeviceBean>()
    private val limits = ArrayList<ThingDeviceActiveLimitBean>()
    private var activator: IThingActivator? = null
    private var gatewayId: String? = null

    /** Loads the products the gateway takes, then starts the search again; a failure is shown. */
    fun loadDeviceSupport(gatewayId: String) = load(gatewayId, true)

    private fun load(gatewayId: String, restart: Boolean) {
        model.getDevicePidSupport(gatewayId, object : IThingResultCallback<ArrayList<DeviceSupportBean>> {
            override fun onSuccess(result: ArrayList<DeviceSupportBean>?) {
                supports = result ?: ArrayList()
                if (restart) view.onScanStart()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                view.showErrorDialog(errorMessage ?: errorCode ?: "")
            }
        })
    }

    fun startScan(gatewayId: String) {
        activator?.stop()
        if (reScan) {
            found.clear()
            limits.clear()
        }
        this.gatewayId = gatewayId
        if (supports == null) load(gatewayId, false)
        activator = ThingHomeSdk.getActivatorInstance().newGwSubDevActivator(gatewayId, timeout, object : IThingSmartActivatorListener {
            override fun onActiveSuccess(device: DeviceBean) = onFound(device)

            override fun onError(errorCode: String?, errorMsg: String?) {
                if (errorCode == "TIMEOUT") view.showTimeoutPopup() else view.showErrorDialog(errorMsg ?: errorCode ?: "")
            }

            override fun onStep(step: String?, data: Any?) {
            }
        }).also { it.start() }
    }

    private fun onFound(device: DeviceBean) {
        val support = supports?.firstOrNull { it.productId == device.productId }
        if (supports != null && support == null) {
            limits.add(ThingDeviceActiveLimitBean().apply {
                id = device.devId
                name = device.name
                iconUrl = device.iconUrl
                uuid = device.uuid
                errorCode = "NOT_SUPPORT"
            })
            return
        }
        found[device.devId] = device
        val config = DeviceScanConfigBean().apply {
            devId = device.devId
            productId = device.productId
            deviceConfigName = device.name ?: support?.name
            deviceConfigIcon = device.iconUrl?.takeIf { it.isNotEmpty() } ?: support?.icon
        }
        view.showScannedDevice(config, slot(found.size - 1), found.size)
    }

    /** The place of the index-th card, in pixels: three to a row below the ripple's top; null past the grid. */
    private fun slot(index: Int): Rect? {
        if (index >= SLOTS) return null
        val density = context.resources.displayMetrics.density
        val left = (index % 3 * CARD_WIDTH_DP * density).toInt()
        val top = (index / 3 * CARD_HEIGHT_DP * density).toInt()
        return Rect(left, top, left + (CARD_WIDTH_DP * density).toInt(), top + (CARD_HEIGHT_DP * density).toInt())
    }

    fun stopScan() {
        activator?.stop()
    }

    fun getScannedCount(): Int = found.size

    /** The devices found, or null before any. */
    fun getFoundDevices(): ArrayList<DeviceBean>? = if (found.isEmpty()) null else ArrayList(found.values)

    fun getActiveLimits(): ArrayList<ThingDeviceActiveLimitBean> = ArrayList(limits)

    fun getRouteExtra(): Bundle = Bundle().apply { putString("gwId", gatewayId) }

    override fun onDestroy() {
        super.onDestroy()
        activator?.onDestroy()
        model.onDestroy()
    }

    private companion object {
        const val SLOTS = 6
        const val CARD_WIDTH_DP = 100
        const val CARD_HEIGHT_DP = 96
    }
}
