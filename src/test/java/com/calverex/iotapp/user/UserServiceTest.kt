/*
 * Covers the sign-in and session calls of UserService on a reset StandInCloud. login wraps
 * LinkTestKit.value in runCatching, so a refused password comes back as a CodeError to inspect. A
 * wrong password leaves no token, while the right one stores uid u1001 both in AccessTokenManager
 * and under industry_cur_account_id. The ops account also signs the user plugin in with a ticket,
 * and getUserInfo, getUserTicket and logout are checked on the demo session.
 */
package com.calverex.iotapp.user

import com.calverex.iotapp.LinkTestKit
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.LoginSuccessData
import com.calverex.iotapp.user.api.bean.UserInfoBean
import com.calverex.iotapp.user.api.bean.UserTicketBean
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    /**
     * projectCode is always demo-plant, and user defaults to demo, so most calls vary only the
     * password.
     */
    private fun login(pwd: String, user: String = "demo") = runCatching {
        LinkTestKit.value<LoginSuccessData> {
            UserService.login(mapOf("projectCode" to "demo-plant", "userName" to user, "pwd" to pwd), it)
        }
    }

    @Test
    fun loginChainRefusesAWrongPasswordAndSignsInTheDemoAccount() {
        StandInCloud.get().reset()
        LinkTestKit.startLinkSdk()
        // Code 2401 rejects the wrong password before anything is stored, which is why the token
        // is still empty.
        assertEquals(2401, (login("wrong").exceptionOrNull() as LinkTestKit.CodeError).code)
        assertTrue(AccessTokenManager.getAccessToken().isEmpty())

        val data = login("Demo@1234").getOrThrow()
        assertEquals("demo-plant", data.projectCode)
        assertEquals(2, data.spaceType)
        assertEquals("u1001", AccessTokenManager.getUid())
        assertEquals("u1001", KvManager.getString("industry_cur_account_id"))
    }

    @Test
    fun anAccountWithUserSwitchSignsInToTheVendorSdkWithATicket() {
        StandInCloud.get().reset()
        LinkTestKit.startLinkSdk()
        login("Ops@1234", "ops").getOrThrow()
        // The user plugin now holds uid u1002 and session id sid-u1002, and the cloud's tickets
        // table is left empty afterwards.
        val user = PluginManager.service(IThingUserPlugin::class.java).userInstance.user
        assertEquals("u1002" to "sid-u1002", user.uid to user.sid)
        assertTrue(StandInCloud.get().store().table("tickets").isEmpty())
    }

    @Test
    fun userInfoTicketAndLogoutUseTheSession() {
        LinkTestKit.signInDemo()
        val info = LinkTestKit.value<UserInfoBean> { UserService.getUserInfo(it) }
        assertEquals("u1001", info.uid)
        assertEquals("industry", info.userTopicPrefix)
        // The MQTT port is parsed from the text after the last colon of the cloud URL. For
        // example, a URL ending in :8443 must give mqttsPort 8443.
        assertEquals(StandInCloud.get().url().substringAfterLast(':').toInt(), info.deployRegionRes.mqttsPort)
        assertTrue(LinkTestKit.value<UserTicketBean> { UserService.getUserTicket(it) }.ticket.isNotEmpty())

        // Logout clears the token both locally and in the cloud's tokens table.
        assertNull(LinkTestKit.done { UserService.logout(it) })
        assertTrue(AccessTokenManager.getAccessToken().isEmpty())
        assertTrue(StandInCloud.get().store().table("tokens").isEmpty())
    }
}
