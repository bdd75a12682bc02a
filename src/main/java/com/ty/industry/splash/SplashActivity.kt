/*
 * Shows the splash layout, finishes at once when a duplicate launcher start arrives, and otherwise
 * posts a delayed message whose handler picks the next screen. MainActivity opens only when
 * AccessTokenManager holds a non-empty uid, ThingHomeSdk reports a logged-in user and
 * checkPrivacyAndOpen calls back; any other case routes to "industry_login". Each navigation path
 * finishes the splash, and onDestroy clears pending messages so nothing navigates after the
 * activity is gone.
 */
package com.ty.industry.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.calverex.industry.base.util.checkPrivacyAndOpen
import com.calverex.industry.home.main.MainActivity
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.ty.industry.R
import com.ty.industry.guide.GuideActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    val MSG_TIME_OUT = 0x100
    val DELAY_TIME = 100L

    /**
     * Every message reaching this callback triggers navigation, whatever its what value, so
     * MSG_TIME_OUT is not checked here.
     */
    var handler = Handler { _ ->
        gotoMainOrLogin()
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (!initSplash()) return
        // Navigation runs DELAY_TIME, 100 ms, after onCreate, and is never posted when initSplash
        // has already finished the activity.
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, DELAY_TIME)
    }

    private fun initSplash():Boolean {
        // A launcher MAIN intent while this activity is not the task root means the app's task
        // already exists; finishing here leaves the existing activity below in place instead of
        // restarting the flow.
        if (!isTaskRoot){
            if (intent.hasCategory( Intent.CATEGORY_LAUNCHER)){
                if (Intent.ACTION_MAIN == intent.action){
                    L.w("SplashActivity", "Duplicate start")
                    finish()
                    return false
                }
            }
        }
        return true
    }

    private fun gotoGuide() {
        val intent =  Intent(this@SplashActivity, GuideActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun gotoMainOrLogin(){
        // Both checks must pass, a stored uid and an SDK login, and failing either one sends the
        // user to login.
        if (!TextUtils.isEmpty(AccessTokenManager.getUid())){
            val instance = ThingHomeSdk.getUserInstance()
            if (instance.isLogin){
                // gotoMain is called only from this callback, so the splash stays open until the
                // callback runs.
                checkPrivacyAndOpen(this) {
                    gotoMain()
                }
            }else{
                gotoLogin()
            }
        }else{
            gotoLogin()
        }
    }

    private fun gotoLogin(){
        UrlRouter.execute(UrlRouter.makeBuilder(this, "industry_login"))
        finish()
    }

    private fun gotoMain(){
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing everything queued stops a delayed message that is still pending from opening
        // another screen after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun getAppVersionName(): String {
        var versionName = "0"
        try {
            val packageInfo: PackageInfo? = packageManager?.getPackageInfo(packageName ?: "", 0)
            val name = packageInfo?.versionName
            if (!name.isNullOrEmpty())
                versionName = name
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return versionName
    }
}
