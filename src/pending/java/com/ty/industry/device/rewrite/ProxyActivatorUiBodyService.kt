/*
 * Wraps an ActivatorUiBodyServiceImp and forwards close, skipQRCodeActivatorPage and most launches
 * to it. Launches for the edge_wg category instead open EdgeGatewayActivity with an asset id read
 * from KvManager under ASSET_ID.
 */
package com.ty.industry.device.rewrite

import android.app.Activity
import android.content.Context
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.body.ActivatorUiBodyServiceImp
import com.tuya.smart.activator.ui.body.api.ActivatorUiBodyService
import com.ty.industry.device.edge.EdgeGatewayActivity

class ProxyActivatorUiBodyService : ActivatorUiBodyService() {
    companion object{
        val ASSET_ID = "device_pair_assetId"
    }
    /**
     * One delegate per proxy instance; closing the proxy closes it.
     */
    private val originalService = ActivatorUiBodyServiceImp()
    override fun close() {
        originalService.close()
    }

    override fun launch(
        context: Context,
        target: CategoryLevelThirdBean,
        gwId: String?,
        isFromBleWifiScanPop: Boolean,
        appointLinkMode: Int,
    ) {
        // For edge_wg, gwId, isFromBleWifiScanPop and appointLinkMode are ignored, and if no value
        // is stored under ASSET_ID the call does nothing.
        if ("edge_wg" == target.category){
            var string = KvManager.getString(ASSET_ID)
            if (string != null) {
                EdgeGatewayActivity.launch(context,string)
            }
        }else{
            originalService.launch(context, target, gwId, isFromBleWifiScanPop, appointLinkMode)
        }
    }

    override fun skipQRCodeActivatorPage(context: Activity, uuid: String) {
        originalService.skipQRCodeActivatorPage(context, uuid)
    }
}
