package com.calverex.smart.device.list.api.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.LinkedList

/**
 * Runs [updater] at most once per [intervalMs] on the main thread, however often an update is requested;
 * ThrottleHandlerCallback does the runs.
 */
class Throttle(val name: String, private val intervalMs: Long, val updater: Updater) {
    fun interface Updater {
        fun update()
    }

    val messageWhat = name.hashCode()
    val timestamps = LinkedList<Long>()
    var lastRunTime = 0L
    private val handler = Handler(Looper.getMainLooper(), ThrottleHandlerCallback(this))

    fun request() {
        synchronized(timestamps) {
            timestamps.add(SystemClock.elapsedRealtime())
            if (!handler.hasMessages(messageWhat)) scheduleNext()
        }
    }

    fun scheduleNext() {
        val wait = if (lastRunTime == 0L) 0L else lastRunTime + intervalMs - SystemClock.elapsedRealtime()
        handler.sendEmptyMessageDelayed(messageWhat, maxOf(wait, 0L))
    }
}
