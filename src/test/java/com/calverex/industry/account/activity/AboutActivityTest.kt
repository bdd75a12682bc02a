package com.calverex.industry.account.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.app.AppRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** About, opened from the settings: checking for updates offers the cloud's newer version; the log goes up on request. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private fun about(): AboutActivity {
        AccountTestKit.signedIn()
        val settings = AccountTestKit.route("industry_setting")
        settings.findViewById<View>(R.id.rlAbout).performClick()
        // The tap only requests a new screen. AppRun.follow creates the started About screen so
        // the tests can act on it.
        return AppRun.follow(AccountTestKit.awaitStarted(settings)) as AboutActivity
    }

    @Test
    fun checkingForUpdatesOffersTheNewerVersion() {
        val about = about()
        AccountTestKit.clickText(about, about.getString(R.string.y))
        // The dialog text comes from the cloud's newer version, so the test waits until a shown
        // dialog carries it.
        awaitCloud { AccountTestKit.dialogTexts().contains("Faster sign-in.") }
    }

    @Test
    fun anUploadedLogReachesTheCloudForTheUser() {
        val about = about()
        AccountTestKit.clickText(about, about.getString(R.string.e))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitCloud { StandInCloud.get().store().find("log_uploads", "uid", "u1001") != null }
    }
}
