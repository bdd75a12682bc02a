package com.calverex.smart.account.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

/** The splash slot: where the app goes once its splash screen is done. */
abstract class AbsIndustrySplashService : MicroService() {
    abstract fun next(activity: Activity)
}
