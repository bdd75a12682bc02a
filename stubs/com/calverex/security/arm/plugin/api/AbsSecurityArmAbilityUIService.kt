/* Stand-in for the vendor arming plug-in's service that starts its arm-ability set-up pages. */
package com.calverex.security.arm.plugin.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

abstract class AbsSecurityArmAbilityUIService : MicroService() {
    abstract fun startArmAbility(activity: Activity, callback: (Boolean) -> Unit)
}
