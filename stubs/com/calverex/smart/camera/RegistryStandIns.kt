/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on, but the camera module shows
 * which device's camera panel it was asked to open.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.home.sdk.ThingHomeSdk

/** The camera panels are the vendor's: route `cameraPanel` shows which device it was asked to open. */
class CameraApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        val devId = bundle?.getString("devId") ?: return
        val name = ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name ?: devId
        Toast.makeText(context, "Camera panel: $name", Toast.LENGTH_SHORT).show()
    }
}

class CameraCardApp : ModuleApp()

class CameraDeviceListPipeline : ModuleApp()
