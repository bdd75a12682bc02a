/*
 * Defines a permission cell covering the Bluetooth scan, advertise and connect runtime
 * permissions, passing false as PermissionCell's second argument and supplying title and
 * description strings from resources. isAvailable reports the cell unavailable unless both checks
 * pass.
 */
package com.calverex.industry.account.cell

import android.Manifest
import android.content.Context
import android.os.Build
import com.calverex.industry.account.R
import com.calverex.industry.account.cell.base.PermissionCell
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell

@ArcherCell
class BluetoothAudioPermissionCell : PermissionCell(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.BLUETOOTH_CONNECT), false) {

    override fun getTitle(context: Context): String {
        return context.getString(R.string.G0)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.H0)
    }

    // The runtime Bluetooth permissions only apply on Android 12+ with a matching target SDK
    override suspend fun isAvailable(): Boolean {
        val targetSdkVersion = MicroContext.getApplication().applicationInfo.targetSdkVersion
        // Both conditions must hold, so an Android 13 device running an app that targets API 30
        // returns false.
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.S && targetSdkVersion>=Build.VERSION_CODES.S
    }
}
