/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on, but the migration module shows
 * which device it was asked to move: moving a sub-device between gateways needs the real gateways.
 */
package com.calverex.smart.migration

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService

class MigrationGWService : MicroService()

/** Route `GatewayMigration` shows the device and the gateway it is on; the code-input routes open nothing. */
class MigrationModuleApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        if (target != "GatewayMigration" || bundle == null) return
        val text = "Gateway migration: ${bundle.getString("dev_name") ?: bundle.getString("dev_id")} from ${bundle.getString("sourceGwId")}"
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }
}
