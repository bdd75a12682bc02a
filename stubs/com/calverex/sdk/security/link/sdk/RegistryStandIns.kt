/*
 * Plain stand-in for the vendor arming SDK's link, the class ModuleConfigClazzCache names for AbsThingSecurityLink:
 * an in-memory arm state per home (arming to stay waits 10 s, to leave 30 s; disarming is at once).
 */
package com.calverex.sdk.security.link.sdk

import android.os.SystemClock
import com.calverex.sdk.security.enums.ModeType
import com.calverex.sdk.security.link.api.AbsThingSecurityLink

class ThingSecurityLink : AbsThingSecurityLink() {
    private class State(var mode: ModeType = ModeType.MODE_DISARMED, var next: ModeType? = null, var at: Long = 0, var alarming: Boolean = false)

    private val homes = HashMap<Long, State>()

    private fun state(homeId: Long) = homes.getOrPut(homeId) { State() }.apply {
        val n = next
        if (n != null && SystemClock.elapsedRealtime() >= at) { mode = n; next = null }
    }

    override fun currentMode(homeId: Long) = state(homeId).mode

    override fun pendingMode(homeId: Long): Pair<ModeType, Int>? = state(homeId).let { s ->
        s.next?.let { it to ((s.at - SystemClock.elapsedRealtime() + 999) / 1000).toInt() }
    }

    override fun changeMode(homeId: Long, mode: ModeType): Int {
        val s = state(homeId)
        val delay = when (mode) { ModeType.MODE_HOME -> 10; ModeType.MODE_AWAY -> 30; else -> 0 }
        if (mode == ModeType.MODE_DISARMED) s.alarming = false
        if (delay == 0) { s.mode = mode; s.next = null } else { s.next = mode; s.at = SystemClock.elapsedRealtime() + delay * 1000L }
        return delay
    }

    override fun sos(homeId: Long) {
        state(homeId).alarming = true
    }

    override fun isAlarming(homeId: Long) = state(homeId).alarming
}
