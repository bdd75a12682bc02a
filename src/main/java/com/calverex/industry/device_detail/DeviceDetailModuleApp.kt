/*
 * Routes string targets to the device detail screens of this module. Targets in routeTable start
 * the mapped activity with the caller's bundle. Two other targets read values from the bundle and
 * call launcher methods on the detail activities. A result is requested only when the context is
 * an Activity and requestCode is positive. Unknown targets do nothing.
 */
package com.calverex.industry.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.industry.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class DeviceDetailModuleApp : ModuleApp() {
    /**
     * Only "deviceDetail" is mapped here; the two other targets are matched by string further down
     * in route.
     */
    private val routeTable: Map<String, Class<out Activity>> = mapOf(
        "deviceDetail" to IndustryDeviceDetailActivity::class.java,
    )

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        val targetActivity = routeTable[target]
        if (targetActivity != null && context != null) {
            val intent = Intent(context, targetActivity)
            // A mapped target routed without a bundle throws NullPointerException here.
            intent.putExtras(bundle!!)

            var isActivity = false
            if (context is Activity) {
                isActivity = true
            }

            if (!isActivity) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // For example, an Activity context with requestCode 0 or -1 falls to startActivity, so
            // no result is delivered.
            if (isActivity && requestCode > 0) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }

        } else if ("panelMoreNew" == target) {
            val moreType =
                bundle!!.getInt(DeviceDetailConstant.moreTypeKey)
            val devId = bundle.getString(DeviceDetailConstant.devIdKey)
            val groupId = bundle.getLong(DeviceDetailConstant.groupIdKey)
            val name =
                bundle.getString(DeviceDetailConstant.nameKey)
            // Throws ClassCastException when the context is not an Activity, including a null
            // context.
            val activity = context as Activity
            IndustryDeviceDetailActivity.launch(activity, moreType, devId, name, groupId)
        } else if ("industryIPCDevBaseInfo" == target) {
            // The safe call gives a null devId for a null bundle, but the cast below still
            // requires an Activity context.
            val devId = bundle?.getString(DeviceDetailConstant.intentDevIdKey)
            val activity = context as Activity
            IndustryIPCBaseInfoActivity.startActivity(activity, devId)
        }
    }
}
