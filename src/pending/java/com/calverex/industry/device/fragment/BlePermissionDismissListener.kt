package com.calverex.industry.device.fragment

import com.calverex.industry.device.util.BlePermissionUtils
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener

/**
 * Listener for permission UI callbacks; both callbacks are passed on to the BLE permission UI, if one is held.
 */
private val blePermissionDismissListener: PermissionUIDismissListener = object : PermissionUIDismissListener {
    override fun a() {
        // get() may return null, and the safe call then skips x().
        BlePermissionUtils.permissionUIRef.get()?.x()
    }

    override fun b() {
        BlePermissionUtils.permissionUIRef.get()?.x()
    }

    // Dismissal itself needs no handling here.
    override fun onDismiss() {}
}
