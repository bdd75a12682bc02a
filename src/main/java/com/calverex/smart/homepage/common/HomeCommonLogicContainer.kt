/*
 * Runs the common home logic for an activity. On create it registers the blocks, initializes the
 * manager and subscribes to triggers and the event bus, and on destroy it undoes all of that.
 * Every task type in taskList is fired again on each start, and again whenever the network returns
 * while started. The home_data task starts itself once, two seconds after a resume that is not
 * followed by a stop, and then stays in taskList until a block removes it.
 */
package com.calverex.smart.homepage.common

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.ILogicManager
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.sdk.ThingSdk

class HomeCommonLogicContainer(
    private val activity: FragmentActivity,
    private val manager: ILogicManager,
) : SimpleLifecycleWrapper(), LogicContainer {

    private val taskList by lazy { arrayListOf<String>() }

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Adds home_data to the restart list before firing it, so later starts and network recoveries
     * fire it again.
     */
    private val homeDataRunner by lazy {
        Runnable {
            log(TAG, "auto start home_data")
            taskList.add("home_data")
            manager.fire("home_data")
        }
    }

    private var pendingRunnable: Runnable? = null

    private val listener by lazy {
        HomeCommonLogicListener(this)
    }

    private var started = false

    private val TAG = javaClass.simpleName

    override fun removeFromAutoStart(type: String) {
        log(TAG, "removeFromAutoStart => $type")
        taskList.remove(type)
    }

    override fun onCreate(owner: LifecycleOwner) {
        HomePageCommonLogicRegistry(activity, this)
        manager.initialize()
        // Clearing itself first makes the auto start one-shot: once it has run, onResume finds
        // nothing left to schedule.
        pendingRunnable = Runnable {
            pendingRunnable = null
            handler.post(homeDataRunner)
        }
        serviceOf(AbsHomepageTriggerService::class)?.addListener(listener)
        ThingSdk.getEventBus().register(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        manager.resume()
        pendingRunnable?.let { pendingTask ->
            handler.removeCallbacks(pendingTask)
            // Each resume restarts the countdown. For example, a resume at 0 ms followed by a stop
            // at 1500 ms cancels it, and a later resume at 5000 ms runs it at 7000 ms.
            handler.postDelayed(pendingTask, 2000)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        taskList.forEach { taskName ->
            log(TAG, "start task => $taskName")
            manager.fire(taskName)
        }
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        pendingRunnable?.let { pendingRunnable ->
            handler.removeCallbacks(pendingRunnable)
        }
        started = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacks(homeDataRunner)
        manager.pause()
        manager.destroy()
        activity.lifecycle.removeObserver(this)
        ThingSdk.getEventBus().unregister(this)
        serviceOf(AbsHomepageTriggerService::class)?.removeListener(listener)
    }

    @Suppress("unused")
    fun onEvent(eventModel: NetWorkStatusEventModel) {
        if (eventModel.isAvailable && started) {
            log(TAG, "network restored, start remain tasks")
            taskList.forEach { taskName ->
                manager.fire(taskName)
            }
        }
    }
}
