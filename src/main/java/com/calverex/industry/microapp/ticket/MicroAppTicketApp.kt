/*
 * Listens for module events and, when a global user event reports a login, fetches a fresh ticket
 * through MicroAppTicketManager. It then stores that ticket and its expiry with
 * MicroAppTicketUtil. Events with no name or no bundle, other event names and logout events do
 * nothing.
 */
package com.calverex.industry.microapp.ticket

import android.content.Context
import android.os.Bundle

import com.calverex.industry.microapp.api.IMicroAppDataCallback
import com.calverex.industry.microapp.api.MicroAppTicketUtil
import com.calverex.industry.microapp.api.bean.MicroAppTicket
import com.calverex.industry.microapp.ticket.manager.MicroAppTicketManager
import com.calverex.smart.api.module.ModuleApp

class MicroAppTicketApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        if (eventName == null) {
            return
        }
        if (bundle == null) {
            return
        }
        // Only the login case starts a fetch. A bundle without the login key reads as false, so it
        // is handled like a logout.
        if (eventName == "global_user_event") {
            if (bundle.getBoolean("login")) {
                MicroAppTicketManager.getTicketAsync(object :
                    IMicroAppDataCallback<MicroAppTicket> {
                    override fun onSuccess(microAppTicket: MicroAppTicket) {
                        val ticket = microAppTicket.ticket
                        // An empty ticket string is skipped, so saveTicket is not called for it.
                        if (ticket.isNotEmpty()) {
                            MicroAppTicketUtil.saveTicket(ticket, microAppTicket.expire)
                        }
                    }

                    override fun onError(errorCode: String, errorMsg: String) {
                    }
                })
            }
        }

    }
}
