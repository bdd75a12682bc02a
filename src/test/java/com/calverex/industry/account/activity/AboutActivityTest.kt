package com.calverex.industry.account.activity

import android.view.View
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.app.AppRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

/** About, opened from the settings: checking for updates offers the cloud's newer version. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun checkingForUpdatesOffersTheNewerVersion() {
        AccountTestKit.signedIn()
        val settings = AccountTestKit.route("industry_setting")
        settings.findViewById<View>(R.id.rlAbout).performClick()
        val about = AppRun.follow(AccountTestKit.awaitStarted(settings)) as AboutActivity
        AccountTestKit.clickText(about, about.getString(R.string.y))
        awaitCloud { AccountTestKit.dialogTexts().contains("Faster sign-in.") }
    }
}
