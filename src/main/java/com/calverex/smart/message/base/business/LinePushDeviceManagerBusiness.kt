/*
 * Wraps remote calls for push device lists, saving checked devices, notice switches and an
 * identity store. Each method builds an ApiParams from an API name and version "1.0" and attaches
 * its arguments as post data. It then hands the request and the caller's listener to an inherited
 * async helper, which delivers the result to that listener. The two list calls parse the reply
 * into LinePushDeviceBean lists, storeIdentityState expects a String, and the remaining calls
 * expect a Boolean.
 */
package com.calverex.smart.message.base.business

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.message.base.bean.line.LinePushDeviceBean

class LinePushDeviceManagerBusiness : Business() {
    /**
     * api thing.m.my.checked.push.device.list
     */
    fun getCheckedPushDeviceList(listener: Business.ResultListener<ArrayList<LinePushDeviceBean?>?>) {
        val bizParams = ApiParams("thing.m.my.checked.push.device.list", "1.0")
        // Parses the reply as a list of LinePushDeviceBean. No session flag or home id is set
        // here, unlike in getSupportPushDeviceList.
        asyncArrayList(bizParams, LinePushDeviceBean::class.java, listener)
    }

    fun storeIdentityState(
        uid: String,
        nativeUrl: String,
        appId: Int,
        listener: Business.ResultListener<String?>
    ) {
        val params = ApiParams("thing.p.messier.state.identity.store", "1.0")
        // The three identity fields are packed into one JSON object and sent under the single post
        // key value, not as separate keys.
        val payload = JSONObject()
        payload["uid"] = uid
        payload["nativeUrl"] = nativeUrl
        payload["appId"] = appId
        payload.toJSONString()
        params.putPostData("value", payload)
        asyncRequest(params, String::class.java, listener)
    }

    /**
     * api thing.m.group.support.push.device.list
     */
    fun getSupportPushDeviceList(
        homeId: Long,
        listener: Business.ResultListener<ArrayList<LinePushDeviceBean?>?>
    ) {
        val bizParams = ApiParams("thing.m.group.support.push.device.list", "1.0")
        // Marks the call as needing a session and scopes it to the given home through setGid.
        bizParams.isSessionRequire = true
        bizParams.setGid(homeId)
        asyncArrayList(bizParams, LinePushDeviceBean::class.java, listener)
    }

    /**
     * api thing.m.msg.notice.switch.status
     */
    fun getNoticeSwitchStatus(
        type: Int,
        listener: Business.ResultListener<Boolean?>
    ) {
        val bizParams = ApiParams("thing.m.msg.notice.switch.status", "1.0")
        bizParams.isSessionRequire = true
        // type selects which notice switch is queried; setNoticeSwitchSetting posts the same type
        // key.
        bizParams.putPostData("type", type)
        asyncRequest(bizParams, Boolean::class.java, listener)
    }

    /**
     * api thing.m.my.checked.push.device.final.save
     */
    fun saveCheckedPushDevices(
        devIds: List<String>,
        listener: Business.ResultListener<Boolean?>
    ) {
        val bizParams = ApiParams("thing.m.my.checked.push.device.final.save", "1.0")
        // The whole id list goes in as one post value; an empty list is sent as is.
        bizParams.putPostData("devIds", devIds)
        asyncRequestBoolean(bizParams, listener)
    }

    /**
     * api thing.m.my.checked.push.device.batch.save
     */
    fun saveCheckedPushDevicesBatch(
        devIds: List<String>,
        listener: Business.ResultListener<Boolean?>
    ) {
        val bizParams = ApiParams("thing.m.my.checked.push.device.batch.save", "1.0")
        bizParams.putPostData("devIds", devIds)
        // Same payload shape and Boolean handling as saveCheckedPushDevices; only the API name
        // differs.
        asyncRequestBoolean(bizParams, listener)
    }

    /**
     * api thing.m.msg.notice.switch.setting
     */
    fun setNoticeSwitchSetting(
        type: Int,
        isClose: Boolean,
        listener: Business.ResultListener<Boolean?>
    ) {
        val bizParams = ApiParams("thing.m.msg.notice.switch.setting", "1.0")
        bizParams.isSessionRequire = true
        bizParams.putPostData("type", type)
        // isClose is posted under the key close, alongside type, and the reply is read as a
        // Boolean.
        bizParams.putPostData("close", isClose)
        asyncRequest(bizParams, Boolean::class.java, listener)
    }

    companion object
}
