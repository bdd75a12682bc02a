package com.privivel.map.h5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.privivel.map.h5.base.activity.NativeH5MapActivity

/** Route `native_h5_map`: opens the H5 map page with the route's extras (its "Uri" is the page). */
class NativeH5MapApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        if (target != "native_h5_map") return
        val intent = Intent(context, NativeH5MapActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (context is Activity && requestCode > 0) context.startActivityForResult(intent, requestCode)
        else context.startActivity(intent)
    }
}
