package com.calverex.industry.mqtt

import android.widget.TextView
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

/** MQTT protocol 108 from the stand-in cloud after a sign-in on the login screen: the account changed, so My account reads it again. */
@RunWith(RobolectricTestRunner::class)
class MqttAccountChangeTest {
    @Test
    fun anAccountChangeRefreshesMyAccount() {
        AccountTestKit.mqttLogin()
        val role = AccountTestKit.route("industry_account_info").findViewById<TextView>(R.id.tv_role)
        awaitCloud { role.text == "Administrator" }
        AccountTestKit.cloudUser().getJSONArray("roles").getJSONObject(0).put("name", "Operator")
        AccountTestKit.publishUntil(108, mapOf()) { role.text == "Operator" }
    }
}
