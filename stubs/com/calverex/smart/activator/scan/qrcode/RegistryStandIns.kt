/*
 * Stand-in for the vendor scan module (the registry's "scan" target). A camera can't be had: the route opens the scan
 * kit's scanner, and the code given there is taken as a device's uuid and handed, with the scanner screen, to the
 * device-link bind route the app registers (scan_parse_qrcode_device_bind_ followed by the link's name).
 */
package com.calverex.smart.activator.scan.qrcode

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.framework.config.RegistryAccess
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService

class ScanApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        val scanner = MicroServiceManager.getInstance()
            .findServiceByInterface<ScanQRCodeService>(ScanQRCodeService::class.java.name) ?: return
        val bind = RegistryAccess.modules().keys.firstOrNull { it.startsWith("scan_parse_qrcode_device_bind_") } ?: return
        scanner.openScan(context, null, null) { screen, code ->
            UrlRouter.execute(UrlRouter.makeBuilder(screen, bind, Bundle().apply { putString("uuid", code) }))
        }
    }
}
