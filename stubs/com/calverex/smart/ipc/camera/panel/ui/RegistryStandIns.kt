/*
 * The camera panel bundle's module, which ModuleConfigClazzCache names and the build lacks: its cloud and SD card
 * playback routes open the bundle's storage page on that tab, with the extras the page reads. Its other routes are
 * the vendor's camera panels (live view, door bell, binocular and multi playback, AI detection): a plain stand-in
 * shows which device's panel it was asked to open.
 */
package com.calverex.smart.ipc.camera.panel.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity

class CameraPanelApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        if (target == "camera_cloud_panel" || target == "camera_playback_panel") {
            val intent = Intent(context, CameraStoragePanelActivity::class.java).putExtras(bundle ?: Bundle())
                .putExtra("selectedIndex", if (target == "camera_cloud_panel") 0 else 1)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return context.startActivity(intent)
        }
        val devId = bundle?.getString("extra_camera_uuid") ?: bundle?.getString("devId") ?: return
        val name = ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name ?: devId
        Toast.makeText(context, "Camera panel: $name", Toast.LENGTH_SHORT).show()
    }
}
