/*
 * Attaches to an Activity or Fragment lifecycle and, at creation, queues a one-shot task on the
 * calling thread's message queue. When that queue first goes idle, the task runs four steps in
 * order: silent login through the account service, a notification permission request, a logoff if
 * the launching intent asks for one, and finally a jump to the expiry screen if the splash service
 * reports expiry. Each service is looked up by class name through the shared service manager, and
 * its step is skipped when the lookup returns null.
 */
package com.calverex.industry.home.lifecycle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.industry.home.api.SplashService
import com.calverex.industry.home.main.ExpireActivity
import com.calverex.smart.account.api.AbsIndustryLogoffService
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.push.api.NotificationPermissionService

class MainInjectionLifecycleObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // A Fragment that is not yet attached yields a null activity, as does any other owner
        // type, and null means no idle task is ever queued.
        val activity = when (owner) {
            is Activity -> owner
            is Fragment -> owner.activity
            else -> null
        }
        //app启动后至于空闲的时候 去做免密
        scheduleIdleCallback(activity)
    }

    private fun scheduleIdleCallback(activity: Activity?) {
        activity ?: return
        Looper.myQueue().addIdleHandler {
            // 执行静默登录
            try {
                val service = MicroContext.getServiceManager()
                    .findService(AccountService::class.java.name) as AccountService?
                service?.silentLogin(activity)
            } catch (e: Exception) {
                // A failed silent login is only logged, so the permission, logoff and expiry steps
                // still run afterwards.
                e.printStackTrace()
            }
            // 推送请求通知权限
            val notificationPermissionService =
                MicroContext.getServiceManager().findService(NotificationPermissionService::class.java.name) as NotificationPermissionService?
            notificationPermissionService?.requestPermission(activity)
            // Logoff runs before the expiry check, so both can act in the same idle pass.
            handleUserCancel(activity)
            redirectIfExpired(activity)
            false // 只执行一次
        }
    }

    /**
     * 处理用户注销
     *
     * 根据 Intent 中的参数判断是否需要触发用户注销操作，
     */
    private fun handleUserCancel(activity: Activity) {
        val intent = activity.intent ?: return
        val bundle = intent.extras ?: return
        // The extra must be stored as a String; a missing key or a Boolean extra returns early,
        // and only the exact text "true" triggers logoff.
        val requestUserCancelApi = bundle.getString("requestUserCancelApi") ?: return
        if (requestUserCancelApi == "true") {
            val absIndustryLogoffService =
                MicroContext.getServiceManager().findService(AbsIndustryLogoffService::class.java.name) as AbsIndustryLogoffService?
            absIndustryLogoffService?.logoff(activity)
        }
    }

    /**
     * 如果过期了 跳转
     */
    private fun redirectIfExpired(activity: Activity) {
        val spService =
            MicroContext.getServiceManager().findService(SplashService::class.java.name) as SplashService?
        if (spService?.isExpired() == true) {
            // The current activity is not finished, so the expiry screen opens on top of it.
            activity.startActivity(Intent(activity, ExpireActivity::class.java))
        }
    }
}
