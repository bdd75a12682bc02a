/*
 * At creation, starts a named pipeline scenario, queues a one-shot idle task that registers the
 * message receiver, the push jump interceptor and the login event service, and launches a
 * coroutine on the owner's lifecycle scope that invokes the optional callback once a minute. That
 * coroutine is cancelled together with the owner's lifecycle scope, so the callback stops with it.
 * The remaining lifecycle hooks do nothing.
 */
package com.calverex.industry.home.lifecycle

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.industry.home.push.IndustryMessageReceiver
import com.calverex.industry.home.push.IndustryPushJumpInterception
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.start.PipeLineManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * desc   : 主页生命周期管理
 */
class MainLifecycleObserver(
    private val callback: (() -> Unit)? = null
) : DefaultLifecycleObserver {

    /**
     * 60 * 1000 = 60000 ms, so the first callback fires one minute after onCreate, not
     * immediately.
     */
    private val delayMillis = 60 * 1000L

    override fun onCreate(owner: LifecycleOwner) {
        // Other owner types fall back to the application context; only a detached Fragment gives
        // null, which skips the idle initialisation.
        val context = when (owner) {
            is Activity -> owner
            is Fragment -> owner.activity
            else -> MicroContext.getContext()
        }
        // 初始化产线
        PipeLineManager.start("com.calverex.industry.home.api.MainCreatePipelineScenarioType")
        // 应用启动后至于空闲的时候 初始化push和login
        scheduleIdleInit(context)
        // 启动周期任务协程
        owner.lifecycleScope.launch {
            while (isActive) {
                // delay throws CancellationException once the scope is cancelled, ending the loop
                // even between isActive checks.
                delay(delayMillis)
                callback?.invoke()
            }
        }
    }

    private fun scheduleIdleInit(context: Context?) {
        context ?: return
        // The false returned by initPushAndLogin is ignored; the lambda's own false removes the
        // handler after its first run.
        Looper.myQueue().addIdleHandler {
            initPushAndLogin()
            false // 只执行一次
        }

    }

    /**
     * 初始化推送来信登录
     */
    private fun initPushAndLogin(): Boolean {
        IndustryMessageReceiver.register()
        val pushCenterService =
            MicroServiceManager.getInstance().findService(PushCenterService::class.java.name) as PushCenterService?
        pushCenterService?.addPushJumpInterceptor(IndustryPushJumpInterception())
        (MicroContext.findService(AbsLoginEventService::class.java.name) as AbsLoginEventService?)?.register()
        return false
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
