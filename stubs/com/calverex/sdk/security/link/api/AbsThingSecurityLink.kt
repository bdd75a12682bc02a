/* Stand-in for the vendor arming SDK's link service: each home's arm mode, the exit delay before a mode takes effect, and the SOS alarm. */
package com.calverex.sdk.security.link.api

import com.calverex.sdk.security.enums.ModeType
import com.calverex.smart.api.service.MicroService

abstract class AbsThingSecurityLink : MicroService() {
    /** The mode in force now. */
    abstract fun currentMode(homeId: Long): ModeType

    /** The mode still counting down and its seconds left, or null. */
    abstract fun pendingMode(homeId: Long): Pair<ModeType, Int>?

    /** Asks for a mode; answers the delay in seconds before it takes effect. */
    abstract fun changeMode(homeId: Long, mode: ModeType): Int

    abstract fun sos(homeId: Long)

    abstract fun isAlarming(homeId: Long): Boolean
}
