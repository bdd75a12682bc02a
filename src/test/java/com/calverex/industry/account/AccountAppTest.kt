package com.calverex.industry.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.industry.account.activity.MyAccountActivity
import com.calverex.industry.account.activity.QRCodeAuthActivity
import com.calverex.industry.account.activity.QRCodeOverTimeActivity
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

/** AccountApp's routes and the screens they open, on a signed-in demo session. */
@RunWith(RobolectricTestRunner::class)
class AccountAppTest {
    @Before
    fun setUp() = AccountTestKit.signedIn()

    @Test
    fun accountInfoShowsTheUserAndRolesFromTheCloud() {
        val page = AccountTestKit.route("industry_account_info") as MyAccountActivity
        // The role text arrives from the cloud after the page opens, so the test waits on it
        // before reading the account name.
        awaitCloud { page.findViewById<TextView>(R.id.tv_role).text == "Administrator" }
        assertEquals("demo", page.findViewById<TextView>(R.id.tv_account_name).text.toString())
    }

    @Test
    fun privacyConsentIsSavedInTheCloudAndOpensTheMainPage() {
        val page = AccountTestKit.route("ty_industry_account_privacy")
        page.findViewById<View>(R.id.ty_bg_btn_02).performClick()
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
        // Consent is stored on the account row as the integer 1.
        assertEquals(1, AccountTestKit.cloudUser().getIntValue("user_data_privacy"))
    }

    @Test
    fun qrLoginOfAnotherTerminalIsConfirmedForTheSignedInUser() {
        val page = AccountTestKit.route("login_qrlogin", Bundle().apply { putString("token", "qr-demo") }) as QRCodeAuthActivity
        awaitCloud { page.findViewById<TextView>(R.id.tv_app_info).text.contains("Operations Console") }
        page.findViewById<View>(R.id.btn_login).performClick()
        // Confirmation shows up in the cloud's qr_tokens row for "qr-demo", which gains a uid
        // field.
        awaitCloud { standin.cloud.StandInCloud.get().store().get("qr_tokens", "token", "qr-demo").containsKey("uid") }
    }

    @Test
    fun anExpiredQrTokenOpensTheOvertimePage() {
        // The token is 41 letters, a 13-digit field and a 2-digit field, 56 characters in all. The
        // test only expects the route to go on to the overtime screen.
        val token = "q".repeat(41) + "0000000000001" + "01"
        val page = AccountTestKit.route("login_qrlogin", Bundle().apply { putString("token", token) })
        assertEquals(QRCodeOverTimeActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
    }

    @Test
    fun legalPagesOpenTheAddressesTheCloudGaveAtLogin() {
        // The privacy address is saved after login by an asynchronous config call. Without this
        // wait, the route could open before the address exists.
        awaitCloud { ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy").orEmpty().isNotEmpty() }
        val web = AccountTestKit.route("privacyPage")
        assertEquals(MicroAppWebActivity::class.java, web.javaClass)
        assertEquals(standin.cloud.StandInCloud.get().url() + "/legal/privacy.html", web.intent.getStringExtra("Uri"))
    }

    @Test
    fun helpOpensTheHelpCentrePageOfTheUsersDomain() {
        val web = AccountTestKit.route("industry_native_page_account_help")
        assertEquals(MicroAppWebActivity::class.java, web.javaClass)
        assertEquals(standin.cloud.StandInCloud.get().url() + "/biz/help_center/main_page?feedback=0", web.intent.getStringExtra("Uri"))
    }
}
