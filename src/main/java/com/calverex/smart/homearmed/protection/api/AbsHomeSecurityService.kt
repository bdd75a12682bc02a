/*
 * Abstract microservice contract that takes a home id with a data map and returns a Boolean, plus
 * a context-taking init.
 */
package com.calverex.smart.homearmed.protection.api

import android.content.Context

import com.calverex.smart.api.service.MicroService

abstract class AbsHomeSecurityService: MicroService() {
    abstract fun onHomeData(homeId:Long, data: Map<String, Any>):Boolean
    abstract fun init(context: Context)
}
