/*
 * Handles this module's route requests and acts only on "CameraEditHostingRouter", which opens
 * HostingCameraEditActvity with the given extras.
 */
package com.calverex.security.vas.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.security.vas.setting.hosting.camera.HostingCameraEditActvity
import com.calverex.smart.api.module.ModuleApp

/** The value-added-service bundle's module: of its routes, this build holds the hosting device choice. */
class VasApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        // Any other target is ignored.
        if (target != "CameraEditHostingRouter") return
        val intent = Intent(context, HostingCameraEditActvity::class.java).putExtras(bundle)
        // A result is requested only from an Activity and only with a positive request code.
        if (context is Activity && requestCode > 0) return context.startActivityForResult(intent, requestCode)
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
