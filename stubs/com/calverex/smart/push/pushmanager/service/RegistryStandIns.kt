/*
 * Stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * The notification permission service asks for the platform's notification permission when it is not granted.
 */
package com.calverex.smart.push.pushmanager.service

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.push.api.NotificationPermissionService

class NotificationPermissinServiceImpl : NotificationPermissionService() {
    override fun requestPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 0x4e)
        }
    }
}
