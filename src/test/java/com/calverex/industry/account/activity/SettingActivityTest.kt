/*
 * Exercises the settings hub, opened by route after setUp signs in: logging out, clearing the
 * cache, choosing a language, loading the language pack as a developer, and opening network
 * diagnosis. Each test clicks a view by id. It then checks either the intent the page started,
 * read with AccountTestKit.awaitStarted or AppRun.started, or the state the click left behind: the
 * key store, the file system, the language service or the pages that follow.
 */
package com.calverex.industry.account.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.app.AppRun
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import java.util.Locale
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
        // Seeds both the account_id key and a saved account, so the logout has something to
        // forget. getAccountList must be empty afterwards.
        KvManager.putString("account_id", "demo")
        KeyStoreManager().saveAccountInfo(app, "", "demo-plant", "", "AY", "", "", "demo", "Demo@1234")
        val page = AccountTestKit.route("industry_setting")
        page.findViewById<View>(R.id.btnLoginOut).performClick()
        // The dialog raised by btnLoginOut is answered before the started intent is read.
        AccountTestKit.clickDialog()
        assertEquals(LoginActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
        assertTrue(KeyStoreManager().getAccountList(app).isEmpty())
    }

    @Test
    fun clearCacheEmptiesTheCacheFoldersAndSaysSo() {
        // Writes a 4096-byte file under the h5 folder of StorageUtil.d(), creating the parent
        // folders first, so the clear has something to delete.
        val file = File(StorageUtil.d() + "/h5/page.html").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val page = AccountTestKit.route("industry_setting")
        page.findViewById<View>(R.id.rlClearCache).performClick()
        // The check after clearing is due 800 ms later.
        awaitCloud { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast()?.contains(page.getString(R.string.p0)) == true }
        assertFalse(file.exists())
    }

    /**
     * Looks the language status service up in MicroContext by its interface name; !! fails the
     * test when none is registered.
     */
    private fun languageStatus() =
        MicroContext.findServiceByInterface<AbsLanguageDebugStatusService>(AbsLanguageDebugStatusService::class.java.name)!!

    @Test
    fun aLanguagePickedInTheSettingsBecomesTheAppLocaleAndRestartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val settings = AccountTestKit.route("industry_setting")
        settings.findViewById<View>(R.id.rlMultilingual).performClick()
        val page = AppRun.follow(AccountTestKit.awaitStarted(settings)) as LanguageDebugActivity
        // Picking Deutsch must make the service's locale de_DE and restart the app. The restart is
        // checked by comparing the started intent's component with the launcher intent's
        // component.
        AccountTestKit.clickText(page, "Deutsch")
        assertEquals(Locale("de", "DE"), languageStatus().s0(app))
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, AppRun.started(page)!!.component)
    }

    @Test
    fun aDeveloperLoadsTheCloudsLanguagePackAndReadsItsTexts() {
        // Sets the developer extra on the current user before LanguageDebugActivity is built; each
        // !! fails the test if the plugin or user is missing.
        PluginManager.service(IThingUserPlugin::class.java)!!.userInstance.user!!.extras["developer"] = 1
        val page = AppRun.follow(Intent(RuntimeEnvironment.getApplication(), LanguageDebugActivity::class.java))
        val list = page.findViewById<RecyclerView>(R.id.rv_language_debug)
        awaitCloud { list.findViewHolderForAdapterPosition(0) != null }
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        header.findViewById<View>(R.id.s0).performClick()
        // The service's t0 is polled until it returns true after s0 is clicked; only then is the
        // t0 button pressed.
        awaitCloud { languageStatus().t0() }
        header.findViewById<View>(R.id.t0).performClick()
        val packs = AppRun.follow(AccountTestKit.awaitStarted(page)) as ChargeTermsActivity
        // The first pack row opens a page whose shown TextView texts, as read by
        // AppRun.visibleTexts, must include both app_name and Industry.
        AccountTestKit.clickRow(packs.findViewById(R.id.rv_charge_terms), 0)
        val texts = AppRun.follow(AccountTestKit.awaitStarted(packs))
        awaitCloud { AppRun.visibleTexts(texts).containsAll(listOf("app_name", "Industry")) }
    }

    @Test
    fun theNetworkDiagnosisRowOpensTheDiagnosisPage() {
        val page = AccountTestKit.route("industry_setting")
        page.findViewById<View>(R.id.rlNetworkDiagnosis).performClick()
        assertEquals(NetDiagnosisActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
    }
}
