/*
 * Starts device pairing for an asset. It finds the Activity behind the given context, switches the
 * current family to the group id taken from that activity's intent, stores the asset id in
 * KvManager and launches the activator for the current home. The family service is looked up once,
 * when the companion object is first used.
 */
package com.ty.industry.devices.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.tuya.iotapp.common.kv.KvManager
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.ty.industry.device.rewrite.ProxyActivatorUiBodyService

class AddDeviceCompact {

    companion object {

        private val familyService: AbsFamilyService = MicroContext.getServiceManager()
            .findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService

        private fun unwrap(context: Context): Activity {
            var ctx = context
            // Peels off wrapper layers until it reaches an Activity; a context with no Activity
            // underneath fails the cast below.
            while (ctx !is Activity && ctx is ContextWrapper) {
                ctx = ctx.baseContext
            }
            return ctx as Activity
        }

        fun launchPair(context: Context, assetId: String) {
            val activity = unwrap(context)
            familyService.shiftCurrentFamily(
                activity.intent.getLongExtra("DeviceGroupId", 0),
                ""
            )
            familyService.requestCurrentFamilyInfo(object : OnCurrentFamilyGetter {
                override fun onCurrentFamilyInfoGet(newHomeId: Long, newHomeName: String?) {
                }
            })

            // The asset id is written before the activator is started.
            KvManager.put(ProxyActivatorUiBodyService.ASSET_ID, assetId)
            TuyaDeviceActivatorManager.startDeviceActiveAction(
                activity,
                TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId()
            )
        }
    }
}
