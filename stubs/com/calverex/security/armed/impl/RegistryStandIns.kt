/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.security.armed.impl

import android.content.Context
import com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService

class HomeSecurityServiceImpl : AbsHomeSecurityService() {
    override fun onHomeData(homeId: Long, data: Map<String, Any>) = false

    override fun init(context: Context) {}
}
