package com.calverex.iotapp.user

import com.calverex.iotapp.IndustryLinkSDK
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.smart.api.MicroContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    private var value: LoginSuccessData? = null
    private var error: Int? = null

    @Before
    fun setUp() {
        StandInCloud.get().reset()
        MicroContext.init(RuntimeEnvironment.getApplication())
        IndustryLinkSDK.Builder(RuntimeEnvironment.getApplication()).setClientCredentials("client", "secret")
            .setHost("AY").setNeedInitCore(false).build()
    }

    private fun login(pwd: String) {
        value = null
        error = null
        UserService.login(mapOf("projectCode" to "demo-plant", "userName" to "demo", "pwd" to pwd),
            object : IndustryValueCallBack<LoginSuccessData> {
                override fun onSuccess(value: LoginSuccessData) { this@UserServiceTest.value = value }
                override fun onError(code: Int, msg: String) { error = code }
            })
        awaitCloud { value != null || error != null }
    }

    @Test
    fun loginChainRefusesAWrongPasswordAndSignsInTheDemoAccount() {
        login("wrong")
        assertEquals(2401, error)
        assertTrue(AccessTokenManager.getAccessToken2().isEmpty())

        login("Demo@1234")
        assertEquals("demo-plant", value!!.projectCode)
        assertEquals(2, value!!.spaceType)
        assertEquals("u1001", AccessTokenManager.getUid2())
        assertEquals("u1001", KvManager.getString("industry_cur_account_id"))
        assertTrue(AccessTokenManager.getAccessToken2().isNotEmpty())
    }
}
