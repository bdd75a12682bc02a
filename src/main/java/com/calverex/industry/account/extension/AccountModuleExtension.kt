/*
 * Opens the QR code scanner from an Activity, asking for camera permission first when it is
 * missing. The scanner service is looked up by interface name and may be absent, in which case
 * every openScan call is skipped through the safe call. When the permission dialog is dismissed,
 * InputProjectInfoActivity is started for a result. Any exception thrown along the way is caught
 * and dropped.
 */
package com.calverex.industry.account.extension

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.calverex.industry.account.activity.InputProjectInfoActivity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.utilscore.thingpermission.ThingPermission

fun startQrScan(context: Activity, listener: ScanResultListener?) {
    // The lookup result is cast nullably, so a missing service gives null rather than a cast
    // failure.
    val scanService =
        MicroServiceManager.getInstance().findServiceByInterface(ScanQRCodeService::class.java.name) as ScanQRCodeService?
    try {
        if (ThingPermission.hasPermission(context, Manifest.permission.CAMERA)) {
            scanService?.openScan(context, ScanQRCodeOptions(), null, listener)
        } else {
            ThingPermissionUI.Builder(context)
                .permission(Manifest.permission.CAMERA)
                .listener(object : PermissionUIListener {
                    // The scan only starts after a grant; a denial leaves the scanner closed.
                    override fun onGranted(permissionList: List<String>?, isAllGranted: Boolean) {
                        scanService?.openScan(context, ScanQRCodeOptions(), null, listener)
                    }

                    override fun onDenied(permissionList: List<String>?) {

                    }

                    override fun onRequestPermissionsResult(permissions: Array<out String>?, grantResults: IntArray?) {

                    }

                })
                .dismissListener(object : PermissionUIDismissListener {
                    override fun onConfirm() {

                    }

                    override fun onCancel() {

                    }

                    override fun onDismiss() {
                        // Request code 51 lets the calling Activity identify this result in its
                        // onActivityResult.
                        context.startActivityForResult(
                            Intent(
                                context,
                                InputProjectInfoActivity::class.java
                            ), 51
                        )
                    }


                }).build()
                .show()

        }
    } catch (_: Exception) {
    }
}
