/* Stand-in for the value-added-service kit's package service: whether a home has bought the security service. */
package com.calverex.security.vas.skill.api

import com.calverex.security.vas.service.api.VasResultCallback
import com.calverex.smart.api.service.MicroService

abstract class VasPackageService : MicroService() {
    abstract fun queryHomePackage(homeId: Long, callback: VasResultCallback<Boolean>)
}
