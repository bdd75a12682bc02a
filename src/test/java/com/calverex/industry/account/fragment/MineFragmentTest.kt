package com.calverex.industry.account.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.SettingActivity
import com.calverex.industry.permissions.api.UserPermissionsUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.account.api.AccountService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud

/** The "Me" tab from the account service: a permission change pushed over MQTT hides asset management. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @Test
    fun aPermissionChangePushedOverMqttHidesAssetManagement() {
        UserPermissionsUtil.clearCache()
        AccountTestKit.mqttSession()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val service = MicroContext.findServiceByInterface<AccountService>(AccountService::class.java.name)
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, service.t0()).commitNow()
        val asset = host.findViewById<View>(R.id.rlItemAsset)
        assertEquals(View.VISIBLE, asset.visibility)
        // The stored record is edited in place. Setting the permission at index 1 to false is the
        // change the push must bring to the screen.
        val ui = StandInCloud.get().store().get("app_ui", "saas_id", "7001")
        ui.getJSONArray("permissions").getJSONObject(1).put("value", false)
        // The push carries type 109 and an empty map; the wait ends when the asset row turns GONE.
        AccountTestKit.publishUntil(109, mapOf()) { asset.visibility == View.GONE }
        host.findViewById<View>(R.id.ivIcSetting).performClick()
        // The component is read with !!, so a missing started intent fails with a
        // NullPointerException.
        assertEquals(SettingActivity::class.java.name, AccountTestKit.awaitStarted(host).component!!.className)
    }
}
