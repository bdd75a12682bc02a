/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects; the settings page opens through the value-added-service route.
 */
package com.calverex.security.vas.setting

import android.app.Activity
import com.calverex.security.vas.setting.api.VasSettingService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

class VasSettingServiceImpl : VasSettingService() {
    override fun openSettings(activity: Activity) {
        UrlRouter.execute(UrlBuilder(activity, "GotoSecuritySkillConfigRouter"))
    }
}
