/*
 * Reaches the two privacy pages by clicking a row on the settings page and following the started
 * intent with AppRun.follow; setUp signs in before each test. One test finds the
 * data-authorization row by its text, flips the first CompoundButton inside it and waits for
 * user_data_privacy to become 1. The other waits for the privacy config to be stored, then taps
 * the policy entry and checks the web page's Uri extra.
 */
package com.calverex.industry.account.activity

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.app.AppRun
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** The two privacy pages of the settings: the permission and data-authorization cells, and the policy list. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    @Before
    fun setUp() = AccountTestKit.signedIn()

    /**
     * row is a view id on the settings page, not a list position. The caller casts the returned
     * activity to the page it expects.
     */
    private fun openFromSettings(row: Int): android.app.Activity {
        val settings = AccountTestKit.route("industry_setting")
        settings.findViewById<View>(row).performClick()
        return AppRun.follow(AccountTestKit.awaitStarted(settings))
    }

    /**
     * Searches depth-first with children in order, so the first CompoundButton found in the
     * subtree wins; returns null when the subtree holds none.
     */
    private fun switchOf(v: View): CompoundButton? = when (v) {
        is CompoundButton -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { switchOf(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theDataAuthorizationSwitchSavesTheConsentInTheCloud() {
        val page = openFromSettings(R.id.rlPrivacySettings) as PersonalPrivacySettingActivity
        val list = page.findViewById<RecyclerView>(R.id.b0)
        // Waits for all eight items, then scrolls to the last one so the rows near the end are
        // attached and can be searched by text.
        awaitCloud { list.adapter!!.itemCount == 8 }
        list.scrollToPosition(7)
        var row: View? = null
        awaitCloud {
            // Only attached children are searched, so the lookup repeats until a row containing
            // string o0 is laid out. FIND_VIEWS_WITH_TEXT matches a case-insensitive substring.
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { r -> ArrayList<View>().also { r.findViewsWithText(it, page.getString(R.string.o0), View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            row != null
        }
        // Both !! fail the test if the row was not found or holds no switch.
        switchOf(row!!)!!.performClick()
        awaitCloud { AccountTestKit.cloudUser().getIntValue("user_data_privacy") == 1 }
    }

    @Test
    fun thePrivacyPolicyRowOpensThePolicyTheCloudGave() {
        // Waits until common_config_privacy has a value; orEmpty treats a missing value as not yet
        // stored.
        awaitCloud { ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy").orEmpty().isNotEmpty() }
        val page = openFromSettings(R.id.rlPrivacyManager) as PrivacyPolicySettingActivity
        AccountTestKit.clickText(page, page.getString(R.string.privacy_policy))
        val web = AppRun.follow(AccountTestKit.awaitStarted(page))
        assertEquals(MicroAppWebActivity::class.java, web.javaClass)
        // The web page's Uri extra must be the cloud's base URL followed by /legal/privacy.html.
        assertEquals(StandInCloud.get().url() + "/legal/privacy.html", web.intent.getStringExtra("Uri"))
    }
}
