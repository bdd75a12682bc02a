/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects; the arm-ability set-up pages are not in this build, so starting them
 * answers false.
 */
package com.calverex.security.arm.plugin.service

import android.app.Activity
import com.calverex.security.arm.plugin.api.AbsSecurityArmAbilityUIService
import com.calverex.smart.api.service.MicroService

class SecurityArmAbilityUIService : AbsSecurityArmAbilityUIService() {
    override fun startArmAbility(activity: Activity, callback: (Boolean) -> Unit) = callback(false)
}

class ThingSecurityArmSocketImpl : MicroService()
