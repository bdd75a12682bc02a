/*
 * Stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * SplashServiceImpl answers isExpired from the app's packaging: the last day of use given as the application's
 * meta-data `industry_app_expire_date` (yyyy-MM-dd, local time); an app packaged without one does not expire.
 * SplashActivity is the splash bundle's launcher screen: it asks the app's splash slot (AbsIndustrySplashService)
 * where to go and closes.
 */
package com.calverex.smart.splash

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import com.calverex.industry.home.api.SplashService
import com.calverex.smart.account.api.AbsIndustrySplashService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SplashApp : ModuleApp()

class SplashServiceImpl : SplashService() {
    override fun isExpired(): Boolean {
        val app = MicroContext.getApplication()
        val lastDay = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("industry_app_expire_date")
        if (lastDay.isNullOrEmpty()) return false
        val end = Calendar.getInstance().apply {
            time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(lastDay)!!
            add(Calendar.DAY_OF_MONTH, 1)
        }
        return System.currentTimeMillis() >= end.timeInMillis
    }
}

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MicroContext.findServiceByInterface<AbsIndustrySplashService>(AbsIndustrySplashService::class.java.name)?.next(this)
        finish()
    }
}
