package com.calverex.industry.account.activity

import android.content.Intent
import android.view.View
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.app.AppRun
import com.calverex.industry.app.FakeAndroidKeyStore
import com.calverex.industry.base.widget.AgreementView
import com.calverex.industry.home.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cloud.StandInCloud

/** The template-one login screens, started from the manifest: a sign-in keeps the account for the one-tap page. */
@RunWith(RobolectricTestRunner::class)
class LoginTemplatesTest {
    @Test
    fun templateOneSignsInAndTheFastPageSignsInAgainWithTheSavedAccount() {
        FakeAndroidKeyStore.install()
        StandInCloud.get().reset()
        val app = RuntimeEnvironment.getApplication()
        val login = AppRun.follow(Intent(app, LoginTemplateOneActivity::class.java))
        AccountTestKit.login(login)
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(login).component!!.className)
        assertEquals("demo", KeyStoreManager().getAccountList(app).single().account)

        val fast = AppRun.follow(Intent(app, LoginFastTemplateOneActivity::class.java))
        fast.findViewById<AgreementView>(R.id.agreement_view).checked = true
        fast.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(fast).component!!.className)
    }
}
