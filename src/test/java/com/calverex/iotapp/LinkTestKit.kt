package com.calverex.iotapp

import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.standin.HomeDataStandIn
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import org.robolectric.RuntimeEnvironment
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** Test helpers: start the link layer as the app does, on a freshly seeded cloud, and wait for answers. */
object LinkTestKit {
    fun startLinkSdk() {
        MicroContext.init(RuntimeEnvironment.getApplication())
        IndustryLinkSDK.Builder(RuntimeEnvironment.getApplication()).setClientCredentials("client", "secret")
            .setHost(StandInCloud.get().url()).setNeedInitCore(false).build()
    }

    /** Fresh cloud, link layer started, demo account signed in. */
    fun signInDemo() {
        StandInCloud.get().reset()
        startLinkSdk()
        value<LoginSuccessData> { UserService.login(mapOf("projectCode" to "demo-plant", "userName" to "demo", "pwd" to "Demo@1234"), it) }
    }

    /** Puts the cloud's device [devId] in home 1's cache, as the device tab leaves it, and returns it. */
    fun cacheHomeDevice(devId: String): DeviceBean {
        var device: DeviceBean? = null
        PluginManager.service(IThingDevicePlugin::class.java).dataInstance.queryDev(devId, object : IThingDataCallback<DeviceBean> {
            override fun onSuccess(result: DeviceBean) { device = result }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        awaitCloud { device != null }
        HomeDataStandIn.INSTANCE.putHomeDevices(1L, listOf(device!!))
        return device!!
    }

    /** Runs a call with a value callback; returns the value, or fails with the error. */
    fun <T> value(call: (IndustryValueCallBack<T>) -> Unit): T {
        var result: Result<T>? = null
        call(object : IndustryValueCallBack<T> {
            override fun onSuccess(value: T) { result = Result.success(value) }
            override fun onError(code: Int, msg: String) { result = Result.failure(CodeError(code, msg)) }
        })
        awaitCloud { result != null }
        return result!!.getOrThrow()
    }

    /** Runs a call with a plain callback; returns null on success, else the error code. */
    fun done(call: (IndustryCallBack) -> Unit): Int? {
        var code: Int? = null
        var finished = false
        call(object : IndustryCallBack {
            override fun onSuccess() { finished = true }
            override fun onError(code: Int, msg: String) { finished = true; setCode(code) }
            private fun setCode(c: Int) { code = c }
        })
        awaitCloud { finished }
        return code
    }

    class CodeError(val code: Int, msg: String) : Exception("$code $msg")
}
