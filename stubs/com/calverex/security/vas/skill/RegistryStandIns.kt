/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects. The security service is sold, and billing is not in this build:
 * every home answers unpaid, so no skill is set up and none has a config left to edit.
 */
package com.calverex.security.vas.skill

import android.app.Activity
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.security.vas.skill.api.VasPackageService
import com.calverex.security.vas.skill.api.VasSkillService

class VasPackageServiceImpl : VasPackageService() {
    override fun queryHomePackage(homeId: Long, callback: VasResultCallback<Boolean>) = callback.onResult(false)
}

class VasSkillServiceImpl : VasSkillService() {
    override fun bindActivity(activity: Activity, onBound: () -> Unit) = onBound()

    override fun queryConfigsState(callback: VasResultCallback<Boolean>) = callback.onResult(true)
}
