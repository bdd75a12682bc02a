/*
 * Drives the template-one login screens, each started through AppRun.follow, which builds the
 * activity and, if it finishes at once, builds the one it opened instead. The first test signs in,
 * checks that exactly one account named demo was saved, and then reaches MainActivity from the
 * fast page with a single tap. The second test picks a project in the spinner and gives the
 * scanner a payload whose fields are all empty. It expects the failure toast, and still expects
 * the following login to reach MainActivity. Both tests first call reset on the StandInCloud
 * singleton.
 */
package com.calverex.industry.account.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Spinner
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.account.util.KeyStoreManager
import com.calverex.industry.app.AppRun
import com.calverex.industry.app.FakeAndroidKeyStore
import com.calverex.industry.base.widget.AgreementView
import com.calverex.industry.home.main.MainActivity
import com.calverex.smart.scankit.qrcode.ScanCodeActivity
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud

/** The template-one login screens, started from the manifest: a sign-in keeps the account for the one-tap page. */
@RunWith(RobolectricTestRunner::class)
class LoginTemplatesTest {
    @Test
    fun templateOneSignsInAndTheFastPageSignsInAgainWithTheSavedAccount() {
        // Must run before KeyStoreManager is used, because the JVM under Robolectric has no
        // AndroidKeyStore provider; install adds one only when none is registered yet.
        FakeAndroidKeyStore.install()
        StandInCloud.get().reset()
        val app = RuntimeEnvironment.getApplication()
        val login = AppRun.follow(Intent(app, LoginTemplateOneActivity::class.java))
        AccountTestKit.login(login)
        // awaitStarted gives the intent the login screen started. A null component fails with a
        // NullPointerException rather than an assertion error.
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(login).component!!.className)
        // single() also fails when zero accounts, or more than one, are stored, so the sign-in
        // must have saved exactly one entry.
        assertEquals("demo", KeyStoreManager().getAccountList(app).single().account)

        val fast = AppRun.follow(Intent(app, LoginFastTemplateOneActivity::class.java))
        // The agreement is ticked in code before btnLogin is tapped, so the click runs with
        // consent already given.
        fast.findViewById<AgreementView>(R.id.agreement_view).checked = true
        fast.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(fast).component!!.className)
    }

    @Test
    fun aFailedScanOnTemplateOneKeepsTheProjectChosenBeforeForTheLogin() {
        StandInCloud.get().reset()
        val app = RuntimeEnvironment.getApplication()
        // Granted up front, so opening the scanner does not depend on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val login = AppRun.follow(Intent(app, LoginTemplateOneActivity::class.java))
        val spinner = login.findViewById<Spinner>(R.id.spinnerProject)
        // The row view at position 0 is built straight from the spinner's adapter, and its p1
        // child is clicked. The intent that click starts is followed into a ScanCodeActivity.
        spinner.adapter.getView(0, null, spinner).findViewById<View>(R.id.p1).performClick()
        val scanner = AppRun.follow(AccountTestKit.awaitStarted(login)) as ScanCodeActivity
        val key = "1700000000YOUR_QR_XOR_KEY"
        // Each character of the 40-character JSON is XORed with the key character at i mod 25, the
        // key's length; for example index 30 uses key[5]. Both sides are ASCII, so each result
        // stays below 128.
        val code = """{"projectcode":"","name":"","region":""}""".mapIndexed { i, c -> (c.code xor key[i % key.length].code).toChar() }
        // Each XORed character becomes one UTF-8 byte, giving 40 bytes. These are Base64-encoded
        // without padding and put in the c parameter beside t.
        scanner.code.setText("https://link.example/p?t=1700000000&c=" +
            Base64.getEncoder().withoutPadding().encodeToString(code.joinToString("").toByteArray()))
        AccountTestKit.clickText(scanner, "OK")
        // The toast is compared with the login screen's own string resource, so the check follows
        // the active locale.
        assertEquals(login.getString(R.string.industry_scan_failed), ShadowToast.getTextOfLatestToast())
        // Reaching MainActivity after the failed scan is how the test shows the project chosen at
        // position 0 was kept.
        AccountTestKit.login(login)
        assertEquals(MainActivity::class.java.name, AccountTestKit.awaitStarted(login).component!!.className)
    }
}
