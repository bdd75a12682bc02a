/*
 * Starts each test from the app's launch with a reset cloud and no stored token, so every login
 * runs the whole chain: link layer for the project, then account and password, then SaaS choice
 * and the main page. Further tests cover the saved-account list on the login screen. They also
 * cover three ways to change the project from its spinner row: a scanned link, a failed scan, and
 * typing the project in when the camera is refused.
 */
package com.calverex.industry.account.activity

import android.Manifest
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.app.AppRun
import com.calverex.industry.app.FakeAndroidKeyStore
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.industry.saas.ui.activity.SaaSSelectActivity
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.scankit.qrcode.ScanCodeActivity
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Base64
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** Classic login from the app's start: the built-in project, the demo account, then the SaaS chain. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        StandInCloud.get().reset()
        // Clearing the token keeps one test's session out of the next. The empty-token check in
        // the wrong-password test depends on this.
        AccessTokenManager.clearToken()
    }

    /**
     * Launches a new login screen unless one is passed in. Passing one lets a test change the
     * project first and then sign in on the same screen.
     */
    private fun login(pwd: String, login: LoginActivity = AppRun.launch() as LoginActivity) =
        AccountTestKit.login(login, pwd) as LoginActivity

    @Test
    fun demoAccountSignsInChoosesTheProjectsOnlySaasAndOpensTheMainPage() {
        val login = login("Demo@1234")
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(login).component!!.className)
        // The demo project has only SaaS 7001, so it is chosen without a selection screen.
        assertEquals(7001L, SaasUtil.getSaasId())
        assertEquals("u1001", AccessTokenManager.getUid())
    }

    @Test
    fun aProjectWithTwoSaasAsksWhichOneKeepsItAndOpensTheMainPage() {
        AccountTestKit.secondSaas()
        val login = login("Demo@1234")
        val select = AppRun.follow(AccountTestKit.awaitStarted(login)) as SaaSSelectActivity
        // Row 1 is the SaaS added by secondSaas, which the id check below confirms as 7002.
        AccountTestKit.clickRow(select.recyclerView, 1)
        select.btnSelect.performClick()
        val main = AppRun.follow(AccountTestKit.awaitStarted(select)) as MainActivity
        // Choosing a SaaS finishes the selection screen as the main page starts.
        assertTrue(select.isFinishing)
        assertEquals(7002L, SaasUtil.getSaasId())
        HomeTestKit.awaitMain { HomeTestKit.tabs(main).tabList.isNotEmpty() }
    }

    @Test
    fun aWrongPasswordShowsTheWrongAccountError() {
        val login = login("Wrong@1234")
        awaitCloud { AccountTestKit.dialogTexts().contains(login.getString(R.string.F)) }
        // The error appears and no token is stored.
        assertTrue(AccessTokenManager.getAccessToken().isEmpty())
    }

    @Test
    fun deletingARowAboveTheShownAccountAndThenTheShownOneShowsARemainingAccount() {
        val app = RuntimeEnvironment.getApplication()
        val host = StandInCloud.get().url()
        // All three accounts use the same password and the cloud's own host, and differ only in
        // name and id.
        listOf("a1", "a2", "a3").forEach { KeyStoreManager().saveAccountInfo(app, "u-$it", "demo-plant", "", host, "", "", it, "Demo@1234") }
        val login = AppRun.launch() as LoginActivity
        val list = login.findViewById<RecyclerView>(R.id.rvAccountList)
        val showList = { login.findViewById<View>(R.id.layout_account_info).performClick() }
        showList()
        // Row 2 holds a1, which then becomes the shown account.
        AccountTestKit.clickRow(list, 2)
        assertEquals("a1", login.findViewById<TextView>(R.id.tvAccount).text.toString())
        showList()
        // Deleting row 0 moves the shown a1 up to row 1, which the second pass then deletes. Each
        // pass waits for 3, then 2, items and for the row to be laid out. After the shown account
        // is removed, the screen shows a2.
        for (row in listOf(0, 1)) {
            awaitCloud { list.adapter!!.itemCount == 3 - row && list.findViewHolderForAdapterPosition(row) != null }
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.iv_fast_delete).performClick()
        }
        assertEquals("a2", login.findViewById<TextView>(R.id.tvAccount).text.toString())
    }

    /** Taps the project row, as the spinner shows it when the pack hides the project list (its only project's row scans). */
    private fun tapProjectRow(): LoginActivity {
        val login = AppRun.launch() as LoginActivity
        AccountTestKit.awaitLinkSdk()
        val spinner = login.findViewById<Spinner>(R.id.spinnerProject)
        // Builds the spinner's first row view directly and taps its p1 child, which starts the
        // scan or the camera request.
        spinner.adapter.getView(0, null, spinner).findViewById<View>(R.id.p1).performClick()
        return login
    }

    /** Scans, from the project row, a project link that carries [json]. */
    private fun scan(json: String): LoginActivity {
        // With the camera granted, the row opens the scanner directly. Without it a dialog
        // appears, which the last test relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val login = tapProjectRow()
        val scanner = AppRun.follow(AccountTestKit.awaitStarted(login)) as ScanCodeActivity
        val key = "1700000000g7yyKjj2Z"
        // Each JSON character is XORed with the key character at its index modulo the key length.
        // The result is Base64-encoded without padding into the link's c parameter.
        val code = json.mapIndexed { i, c -> (c.code xor key[i % key.length].code).toChar() }.joinToString("")
        scanner.code.setText(
            "https://link.example/p?t=1700000000&c=" + Base64.getEncoder().withoutPadding().encodeToString(code.toByteArray()))
        AccountTestKit.clickText(scanner, "OK")
        return login
    }

    @Test
    fun aScannedProjectLinkSelectsItsProject() {
        val host = StandInCloud.get().url()
        val login = scan("""{"projectcode":"demo-plant","name":"Scanned Plant","region":"$host"}""")
        assertEquals(login.getString(R.string.scan_project_success), ShadowToast.getTextOfLatestToast())
        // A successful scan points the network layer at the scanned region host.
        awaitCloud { IndustryNetworkManager.resolveRegionHost() == host }
    }

    @Test
    fun aFailedScanKeepsTheProjectChosenBeforeForTheLogin() {
        // An empty code, name and region make the scan fail.
        val login = scan("""{"projectcode":"","name":"","region":""}""")
        assertEquals(login.getString(R.string.scan_project_failed), ShadowToast.getTextOfLatestToast())
        // The project chosen before the scan stays in force, so the demo login still reaches the
        // main page.
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(login("Demo@1234", login)).component!!.className)
    }

    @Test
    fun aProjectTypedInWhenTheCameraIsRefusedIsUsedForTheLogin() {
        val login = tapProjectRow()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val asked = AccountTestKit.awaitStarted(login)
        // The input screen is built from the intent the login screen started, so it sees the same
        // request.
        val input = Robolectric.buildActivity(InputProjectInfoActivity::class.java, asked).setup().get()
        val host = StandInCloud.get().url()
        mapOf(R.id.edit_project_code to "demo-plant", R.id.edit_project_name to "Typed Plant", R.id.edit_host to host)
            .forEach { (id, text) -> input.findViewById<EditText>(id).setText(text) }
        input.findViewById<View>(R.id.btn_save).performClick()
        // receiveResult hands the input screen's result code and intent to the login screen, as a
        // finished request would.
        shadowOf(login).receiveResult(asked, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(login("Demo@1234", login)).component!!.className)
        // The typed name is kept in the key-value store under project_name.
        assertEquals("Typed Plant", KvManager.getString("project_name", ""))
        awaitCloud { IndustryNetworkManager.resolveRegionHost() == host }
    }
}
