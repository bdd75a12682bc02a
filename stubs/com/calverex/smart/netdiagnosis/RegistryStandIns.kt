/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on, but the module opens the app's
 * network diagnosis page for its routes.
 */
package com.calverex.smart.netdiagnosis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroService

class NetDiagnosisModuleApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle, requestCode: Int) {
        if (context is Activity) return NetDiagnosisActivity.start(context)
        context.startActivity(Intent(context, NetDiagnosisActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

class NetDiagnosisServiceImpl : com.calverex.smart.netdiagnosis.api.NetDiagnosisService() {
    /** The diagnosis page checks the phone's network; the stand-in devices have no network of their own to test. */
    override fun gotoPanelNetDiagnosis(context: Context, devId: String?) = NetDiagnosisModuleApp().route(context, "netDiagnosis", Bundle(), 0)
}
