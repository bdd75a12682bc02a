/*
 * Handler callback that handles only its throttle's message code. It drops due timestamps, runs
 * the updater and records the run time. It schedules the next run while requests remain, and does
 * all of this under a lock on the timestamp list.
 */
package com.calverex.smart.device.list.api.util

import android.os.Handler
import android.os.Message
import android.os.SystemClock

import com.calverex.smart.device.list.api.ext.logInfo

class ThrottleHandlerCallback(private val throttle: Throttle) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Returning false leaves other message codes to the handler's own handling.
        if (msg.what != throttle.messageWhat) {
            return false
        }
        synchronized(throttle.timestamps) {
            val now = SystemClock.elapsedRealtime()
            // Timestamps at or before now are due; with [100, 250] at now 200, only 100 is
            // removed. The loop stops at the first future one.
            while (throttle.timestamps.isNotEmpty() && throttle.timestamps.first() <= now) {
                throttle.timestamps.removeFirst()
            }
            throttle.updater.update()
            // The clock is read after update runs, so this marks when the update finished, not
            // when it started.
            throttle.lastRunTime = SystemClock.elapsedRealtime()

            // Schedules again only while future timestamps remain; otherwise it logs and the loop
            // ends.
            throttle.takeIf { it.timestamps.isNotEmpty() }?.scheduleNext()
                ?: logInfo("${throttle.name}: no more update request, stop looping")
        }
        return true
    }
}
