package com.calverex.industry.device.util

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import java.lang.ref.WeakReference

/**
 * Bluetooth readiness of the phone for Bluetooth devices: the runtime permissions, the Bluetooth
 * switch and the location switch, and the guide that asks for what is missing.
 */
object BlePermissionUtils {
    /** The guide shown last; its owner may close it. */
    var permissionUIRef: WeakReference<ThingPermissionUI> = WeakReference(null)

    private fun blePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasBlePermission(context: Context?): Boolean = context != null && blePermissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun isBluetoothEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.isEnabled == true

    fun isLocationEnabled(context: Context?): Boolean =
        (context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.isLocationEnabled == true

    /** Shows the guide for the Bluetooth permissions; onResult hears whether all were granted. */
    fun requestBlePermission(
        activity: Activity, tag: String, showGuide: Boolean, requestCode: Int,
        dismissListener: PermissionUIDismissListener?, onResult: (Boolean) -> Unit
    ) {
        val ui = ThingPermissionUI.Builder(activity).permission(*blePermissions())
            .listener(object : PermissionUIListener {
                override fun onGranted(granted: List<String>, allGranted: Boolean) = onResult(true)
                override fun onDenied(denied: List<String>) = onResult(false)
            })
            .dismissListener(dismissListener).build()
        permissionUIRef = WeakReference(ui)
        if (showGuide) ui.show() else ui.request()
    }

    /** Asks for the Bluetooth permissions; onDeny hears a refusal, isNeverAsk whether it was final. */
    fun requestPermission(
        activity: Activity?, tag: String, showGuide: Boolean, requestCode: Int,
        onDeny: () -> Unit, isNeverAsk: (Boolean) -> Unit
    ) {
        activity ?: return
        val ui = ThingPermissionUI.Builder(activity).permission(*blePermissions())
            .listener(object : PermissionUIListener {
                override fun onDenied(denied: List<String>) = onDeny()
                override fun a(denied: List<String>, userClosed: Boolean) = isNeverAsk(!userClosed)
            }).build()
        permissionUIRef = WeakReference(ui)
        if (showGuide) ui.show() else ui.request()
    }
}
