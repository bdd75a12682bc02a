/*
 * Wraps three message endpoints of IndustryNetworkManager. Two GET calls return at once and later
 * deliver a parsed list through a ResultListener callback. One suspend POST changes a message
 * setting, and the caller waits for its response. The class holds no state, so its calls can run
 * in any order.
 */
package com.calverex.smart.message.base.lifecycle.repository

import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.BizResponse
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.smart.message.base.bean.MsgNew
import com.calverex.smart.message.base.lifecycle.model.MsgSetBean
import com.calverex.smart.message.base.lifecycle.model.MsgSetConfigItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MsgSettingRepository {
    /**
     * Fetches the latest messages with a fixed query parameter type of "100". The list is parsed
     * as MsgNew and handed to the listener.
     */
    fun queryLatestMsg(listener: ResultListener<List<MsgNew>>) {
        val request = BizRequest(
            "GET",
            "/v1.0/iot-03/app/message/latest-msg",
            null,
            params = mapOf("type" to "100")
        )
        IndustryNetworkManager.createRequest(request).requestList(MsgNew::class.java, listener)
    }

    /**
     * Sends no body and no query parameters, and each list item is parsed as MsgSetConfigItemBean.
     */
    fun queryMsgConfig(listener: ResultListener<List<MsgSetConfigItemBean>>) {
        IndustryNetworkManager.createRequest(
            BizRequest(
                "GET",
                "/v1.0/iot-03/app/message/config",
                null,
                null,
            )
        ).requestList(MsgSetConfigItemBean::class.java, listener)
    }

    /**
     * Switches to the IO dispatcher, so it is safe to call from a main-thread coroutine. The
     * result is the BizResponse from sendForResult.
     */
    suspend fun setMsgEnableConfig(type: Int, status: Int): BizResponse =
        withContext(Dispatchers.IO) {
            // The body is a MsgSetBean built from type and status. The request runs through
            // requestSync inside the IO block, and its result becomes this function's return
            // value.
            IndustryNetworkManager.createRequest(
                BizRequest(
                    "POST",
                    "/v1.0/iot-03/app/message/switch",
                    body = MsgSetBean(type, status),
                    params = null
                )
            ).requestSync(Boolean::class.java)
        }
}
