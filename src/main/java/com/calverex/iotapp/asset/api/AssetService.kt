/*
 * Gives static access to asset operations by forwarding each call to an IAssetService taken from
 * the IAssetPlugin registered with PluginManager. The service is looked up once, on first use, and
 * kept. If there is no plugin or no service, every call does nothing: callbacks are never invoked
 * and assetManager returns null. The three device-list methods all call the same devices method,
 * each filling different argument slots.
 */
package com.calverex.iotapp.asset.api

import com.calverex.iotapp.asset.api.bean.AssociatedModel
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.sdk.core.PluginManager

class AssetService {

    companion object {
        /**
         * Lazy caches a null result as well, so a plugin registered after the first call is not
         * picked up.
         */
        private val assetService: IAssetService? by lazy {
            val plugin = PluginManager.service(IAssetPlugin::class.java)
            plugin?.assetService
        }

        @JvmStatic
        fun asset(assetId: String, callback: IndustryValueCallBack<IAsset>) {
            assetService?.asset(assetId, callback)
        }

        @JvmStatic
        fun assetManager(assetId: String): IAssetManager? {
            return assetService?.assetManager(assetId)
        }

        @JvmStatic
        fun associatedModel(assetId: String, callback: IndustryValueCallBack<AssociatedModel>) {
            assetService?.associatedModel(assetId, callback)
        }

        @JvmStatic
        fun create(name: String, parentAssetId: String?, callback: IndustryCallBack) {
            assetService?.create(name, parentAssetId, callback)
        }

        @JvmStatic
        fun devices(assetId: String, lastRowKey: String?, callback: IndustryValueCallBack<IAssetDeviceListResult>) {
            // No name filter, statistics type or page size is passed, so only the asset and the
            // paging key narrow the list.
            assetService?.devices(assetId, null, null, lastRowKey, null, callback)
        }

        @JvmStatic
        fun gwDevices(assetId: String, lastRowKey: String, callback: IndustryValueCallBack<List<IAssetGWDevice>>) {
            assetService?.gwDevices(assetId, lastRowKey, callback)
        }

        @JvmStatic
        fun remove(assetId: String, callback: IndustryCallBack) {
            assetService?.remove(assetId, callback)
        }


        @JvmStatic
        fun search(assetId: String?, deviceName: String, pageSize: Int, lastRowKey: String?, callback: IndustryValueCallBack<IAssetDeviceListResult>) {
            // Same devices call as the listing methods, but with the device name filter and page
            // size filled in.
            assetService?.devices(assetId, deviceName, null, lastRowKey, pageSize, callback)
        }

        @JvmStatic
        fun statistics(assetId: String?, callback: IndustryValueCallBack<List<IDeviceStatistic>>) {
            assetService?.statistics(assetId, callback)
        }

        @JvmStatic
        fun subAssets(parentAssetId: String, callback: IndustryValueCallBack<List<IAsset>>) {
            assetService?.subAssets(parentAssetId, callback)
        }

        @JvmStatic
        fun update(assetId: String, name: String, callback: IndustryCallBack) {
            assetService?.update(assetId, name, callback)
        }

        @JvmStatic
        fun devices(assetId: String?, statisticsType: String?, pageSize: Int, lastRowKey: String?, callback: IndustryValueCallBack<IAssetDeviceListResult>) {
            // Filters by statistics type rather than by name.
            assetService?.devices(assetId, null, statisticsType, lastRowKey, pageSize, callback)
        }
    }
}
