/* Stand-in for the value-added-service kit's skill service: the security skills a home has set up. */
package com.calverex.security.vas.skill.api

import android.app.Activity
import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.smart.api.service.MicroService

abstract class VasSkillService : MicroService() {
    abstract fun bindActivity(activity: Activity, onBound: () -> Unit)

    /** Whether every config of the home's skills has been edited. */
    abstract fun queryConfigsState(callback: VasResultCallback<Boolean>)
}
