package com.calverex.industry.account.activity

import android.view.View
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.stencil.utils.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.cloud.awaitCloud
import java.io.File
import java.time.Duration
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** The settings hub, opened by its route on a signed-in session. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @Before
    fun setUp() = AccountTestKit.signedIn()

    @Test
    fun logoutWithoutKeepingTheAccountForgetsItAndOpensTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        KvManager.putString("account_id", "demo")
        KeyStoreManager().saveAccountInfo(app, "", "demo-plant", "", "AY", "", "", "demo", "Demo@1234")
        val page = AccountTestKit.route("industry_setting")
        page.findViewById<View>(R.id.btnLoginOut).performClick()
        AccountTestKit.clickDialog()
        assertEquals(LoginActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
        assertTrue(KeyStoreManager().getAccountList(app).isEmpty())
    }

    @Test
    fun clearCacheEmptiesTheCacheFoldersAndSaysSo() {
        val file = File(StorageUtil.d() + "/h5/page.html").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val page = AccountTestKit.route("industry_setting")
        page.findViewById<View>(R.id.rlClearCache).performClick()
        // The check after clearing is due 800 ms into the device's uptime.
        awaitCloud { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast()?.contains(page.getString(R.string.p0)) == true }
        assertFalse(file.exists())
    }
}
