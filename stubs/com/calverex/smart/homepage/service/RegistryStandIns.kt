/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.homepage.service

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.homepage.AbsHomeHubService

class HomeHubService : AbsHomeHubService() {
    override fun show(context: Context, name: String, anchor: View) {}

    override fun hide() {}
}

class HomepageServiceImpl : MicroService()
