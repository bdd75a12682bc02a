package com.calverex.industry.ias

import com.calverex.iotapp.auth.api.AuthService
import com.calverex.smart.api.start.AbstractPipeLineRunnable

/** Logout: the link layer drops its session (token and user cleared, MQTT disconnected on the un-auth event). */
class IasLogoutPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        AuthService.reset()
    }
}
