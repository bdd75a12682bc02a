/*
 * Opens AssetManageActivity for either of two asset-management target strings, copying the
 * caller's bundle into the intent, and ignores all other targets. The activity is started for a
 * result only when a positive request code comes with an Activity context. Otherwise it is started
 * normally.
 */
package com.calverex.industry.asset

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.industry.asset.view.AssetManageActivity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class AssetApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (TextUtils.isEmpty(target)) return
        if (target == "ty_industry_asset_manager_activity" || target == "industry_native_page_asset_management") {
            val intent = Intent(context, AssetManageActivity::class.java)
            intent.putExtras(bundle)
            val isActivity = context is Activity
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (!isActivity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (requestCode > 0 && isActivity) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
