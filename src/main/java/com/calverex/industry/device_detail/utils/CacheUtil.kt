/*
 * Caches per-product data for the device detail screen in global preferences, under keys made by
 * appending a cell type to the device's product id. saveCache serializes values to JSON with
 * fastjson and writes them only while the OEM config flag devicedetail_cache_enable is on, which
 * it is by default. readCache returns the stored string without checking that flag.
 */
package com.calverex.industry.device_detail.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PreferencesGlobalUtil

/**
 * Cache DataContainer
 */
internal object CacheUtil {

    private val deviceEvaluationKey = "device_evaluation"

    private val deviceFromKey = "device_from"

    private val showInfraredGatewaySubDeviceKey = "show_infrared_gateway_sub_device"

    private val offLineWarnKey = "off_line_warn"

    private val checkFirmwareUpdateKey = "check_firmware_update"

    private val productInstructionKey = "product_instruction"

    private val recommendProductsKey = "recommend_products"

    private val subDeviceMigrateKey = "sub_device_migrate"

    private val thirdPartyControlKey = "third-party_control"

    /**
     * Lets Java callers reach the firmware update key as a static method.
     */
    @JvmStatic
    internal fun getCheckFirmwareUpdateKey()= checkFirmwareUpdateKey

    private fun readPreference(key: String): String {
       return PreferencesGlobalUtil.getString(key)
    }

    /**
     * Returns the stored string. The key is productId + cellType, e.g. "p1" + "info"
     * gives "p1info".
     */
    fun DeviceBean.readCache(cellType: String): String {
        val key = productId + cellType
        return readPreference(key)
    }

    fun isCacheEnabled(): Boolean {
        // Looks up the config service on every call, so each save re-reads the flag instead of
        // caching it.
        val tangramApiService =
            MicroContext.getServiceManager().findService(TangramApiService::class.java.name) as TangramApiService
        return tangramApiService.path("oem:config").valueBoolean("devicedetail_cache_enable", true)
    }

    fun DeviceBean.saveCache(cellType: String, value: Any) {
        // Writes are skipped when caching is off, but readCache still reads old entries.
        if (!isCacheEnabled()) return
        val key = productId + cellType
        // An empty string is stored as-is rather than as a JSON literal, so "" stays "". Any other
        // value goes through JSON, so the string ab is stored with its quotes as "ab", and an
        // object is stored as its JSON form.
        val json = if (value is String && value.isEmpty()) {
            ""
        } else {
            JSON.toJSONString(value)
        }
        savePreference(key, json)
    }

    fun savePreference(key: String, value: String?) {
        PreferencesGlobalUtil.set(key, value)
    }
}
