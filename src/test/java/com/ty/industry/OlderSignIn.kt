/*
 * Resets the shared cloud, starts the link SDK against it and signs in the demo account, returning
 * only once login has succeeded.
 */
package com.ty.industry

import com.calverex.iotapp.IndustryLinkSDK
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.smart.api.MicroContext
import org.robolectric.RuntimeEnvironment
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** Test helper: a fresh stand-in cloud and the demo account signed in through the link layer. */
fun signInDemo() {
    StandInCloud.get().reset()
    val app = RuntimeEnvironment.getApplication()
    // Initialised before the SDK is built with the cloud's base URL and without core init.
    MicroContext.init(app)
    IndustryLinkSDK.Builder(app).setClientCredentials("client", "secret").setHost(StandInCloud.baseUrl()).setNeedInitCore(false).build()
    var done = false
    UserService.login(mapOf("projectCode" to "demo-plant", "userName" to "demo", "pwd" to "Demo@1234"),
        object : IndustryValueCallBack<LoginSuccessData> {
            override fun onSuccess(value: LoginSuccessData) { done = true }
            override fun onError(code: Int, msg: String) = error("sign-in refused: $code $msg")
        })
    // Blocks until onSuccess sets done; onError throws instead of leaving the wait to run out.
    awaitCloud { done }
}
