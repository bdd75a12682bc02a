/*
 * Fetches the current user's ticket from UserService and turns it into a MicroAppTicket, either
 * through a callback or by blocking the caller. getTicketAsync copies ticket and expire and
 * converts the integer error code to a string. getTicketSync wraps getTicketAsync with a one-count
 * latch and waits up to 30 seconds. It returns null on error, timeout or interruption.
 */
package com.calverex.industry.microapp.ticket.manager

import com.calverex.industry.microapp.api.IMicroAppDataCallback
import com.calverex.industry.microapp.api.bean.MicroAppTicket
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.UserTicketBean
import com.calverex.smart.android.common.utils.L

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object MicroAppTicketManager {
    /**
     * Exposes the object as a static field, so Java callers can write
     * MicroAppTicketManager.instance.
     */
    @JvmField val instance = this

    fun getTicketAsync(listener: IMicroAppDataCallback<MicroAppTicket>) {
        UserService.getUserTicket(object : IndustryValueCallBack<UserTicketBean> {
            override fun onSuccess(userTicketBean: UserTicketBean) {
                val microAppTicket = MicroAppTicket().apply {
                    ticket = userTicketBean.ticket
                    expire = userTicketBean.expire
                }
                listener.onSuccess(microAppTicket)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                listener.onError(
                    errorCode.toString(),
                    errorMsg
                )
            }

        })
    }

    private const val TAG = "MicroAppTicketManager"

    /**
     * Blocks the calling thread for up to 30 seconds while getTicketAsync runs.
     */
    fun getTicketSync(): MicroAppTicket? {
        val countDownLatch = CountDownLatch(1)
        // -1000 marks a ticket that was never filled in
        val ticket = MicroAppTicket().apply {
            expire = -1000
        }
        getTicketAsync(object : IMicroAppDataCallback<MicroAppTicket> {
            override fun onSuccess(microAppTicket: MicroAppTicket) {
                ticket.ticket = microAppTicket.ticket
                ticket.expire = microAppTicket.expire
                countDownLatch.countDown()
            }

            override fun onError(errorCode: String, errorMsg: String) {
                L.i(
                    TAG,
                    "getTicketSync onError errorCode:$errorCode, errorMsg:$errorMsg"
                )
                countDownLatch.countDown()
            }

        })
        try {
            // The result of await is not checked. After a timeout, expire still holds the -1000
            // sentinel, so the check below turns a timeout into null, just as it does for an
            // error.
            countDownLatch.await(30L, TimeUnit.SECONDS)
        } catch (exception: InterruptedException) {
            L.e(TAG, "getTicketSync CountDownLatch exception:" + exception.message)
            return null
        }
        // The error callback never writes to the ticket, so after an error expire is still -1000
        // at this point.
        return if (ticket.expire == -1000) {
            null
        } else {
            ticket
        }
    }
}
