/*
 * Drives the settings screen's SaaS toggle under Robolectric and checks which list activity opens,
 * which SaaS id SaasUtil keeps afterwards and which screens finish. Before each test, setUp signs
 * an account in and adds a second SaaS through AccountTestKit. pickFromSettings then routes to
 * industry_setting, waits for the toggle row, follows the started list activity, clicks a row and
 * presses select. While an id is stored, the list is a SaasToggleActivity that asks in a dialog
 * before switching. With the id cleared, it is a LostSaasSelectActivity that stores the choice
 * without a dialog.
 */
package com.calverex.industry.saas

import android.view.View
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.app.AppRun
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.industry.saas.ui.activity.BaseSaasListActivity
import com.calverex.industry.saas.ui.activity.LostSaasSelectActivity
import com.calverex.industry.saas.ui.activity.SaasToggleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud
import com.calverex.industry.account.R as AR

/** Switching SaaS from the settings, and choosing again when the stored one is gone. */
@RunWith(RobolectricTestRunner::class)
class SaasScreensTest {
    @Before
    fun setUp() {
        AccountTestKit.signedIn()
        AccountTestKit.secondSaas()
    }

    private fun pickFromSettings(row: Int): Pair<android.app.Activity, BaseSaasListActivity> {
        val settings = AccountTestKit.route("industry_setting")
        val toggle = settings.findViewById<View>(AR.id.rlToggleSaas)
        awaitCloud { toggle.visibility == View.VISIBLE }
        toggle.performClick()
        // AppRun.follow turns the intent that settings started into the running activity. The cast
        // throws, failing the test, if that activity is not a BaseSaasListActivity.
        val list = AppRun.follow(AccountTestKit.awaitStarted(settings)) as BaseSaasListActivity
        AccountTestKit.clickRow(list.recyclerView, row)
        list.btnSelect.performClick()
        // Both screens are returned so callers can check that choosing a SaaS also finishes the
        // settings screen, not only the list.
        return settings to list
    }

    @Test
    fun switchingSaasAsksFirstThenKeepsTheNewOneAndClosesTheSettings() {
        val (settings, list) = pickFromSettings(1)
        assertTrue(list is SaasToggleActivity)
        // Row 1 is the second SaaS, and the dialog text names it. The id is read only after
        // clickDialog confirms, and it is then 7002.
        awaitCloud { AccountTestKit.dialogTexts().any { it.contains("Second Site") } }
        AccountTestKit.clickDialog()
        assertEquals(7002L, SaasUtil.getSaasId())
        assertTrue(list.isFinishing && settings.isFinishing)
        // Settings opened again stay open until another SaaS is chosen.
        val again = pickFromSettings(0).first
        assertFalse(again.isFinishing)
        // The count must reach 2 because the first switch's dialog text still matches. A check for
        // any one match would already hold before the new dialog appears.
        awaitCloud { AccountTestKit.dialogTexts().count { it.contains("Second Site") } == 2 }
        AccountTestKit.clickDialog()
        assertEquals(7001L, SaasUtil.getSaasId())
        assertTrue(again.isFinishing)
    }

    @Test
    fun aLostSaasIsChosenAgainFromTheList() {
        // With no stored id, the toggle opens LostSaasSelectActivity. That screen stores row 0's
        // id, 7001, right after select, with no dialog to confirm.
        SaasUtil.clearSaasId()
        val (settings, list) = pickFromSettings(0)
        assertTrue(list is LostSaasSelectActivity)
        assertEquals(7001L, SaasUtil.getSaasId())
        assertTrue(list.isFinishing && settings.isFinishing)
    }
}
