/*
 * Context helpers that open the app-store details page for a package, by default this app's own,
 * or open a web page through UrlRouter with the ROUTER_TARGET_WEB target.
 */
package com.ty.industry.base.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.tuya.smart.api.router.UrlRouter

const val ROUTER_TARGET_WEB = "tuyaweb"

private const val TAG = "GPExtension"

fun Context.launchAppDetail(appPkg: String = packageName) {
    val uri = Uri.parse("market://details?id=$appPkg")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // NEW_TASK lets this start from a non-activity Context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Resolving first means a device with no handler for market links does nothing; the catch logs
    // the exception if starting still fails.
    val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    if (resolveInfo != null) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

private const val marketPkg = "com.android.vending"

fun Context.gotoWeb(url: String, title: String) {
    UrlRouter.execute(
        UrlRouter.makeBuilder(this, ROUTER_TARGET_WEB)
            .putString("Uri", url)
            .putString("Title", title)
    )
}
