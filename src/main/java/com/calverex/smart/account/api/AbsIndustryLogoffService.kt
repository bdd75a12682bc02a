/*
 * Declares a MicroService whose subclasses perform logoff for a given Activity.
 */
package com.calverex.smart.account.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

abstract class AbsIndustryLogoffService : MicroService(){
    abstract fun logoff(activity: Activity)
}
