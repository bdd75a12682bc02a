/* Stand-in for the value-added-service kit's settings service. */
package com.calverex.security.vas.setting.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

abstract class VasSettingService : MicroService() {
    abstract fun openSettings(activity: Activity)
}
