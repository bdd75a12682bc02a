package com.calverex.industry.account.activity

import android.view.View
import android.widget.TextView
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import com.calverex.industry.account.widget.TYIndustryClearEditText
import com.calverex.industry.app.AppRun
import com.calverex.industry.base.widget.InputView
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.loginapi.LoginService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud
import java.security.MessageDigest

/** Changing the password and cancelling the account, as MyAccountActivity and the login service open them. */
@RunWith(RobolectricTestRunner::class)
class AccountChangesTest {
    @Before
    fun setUp() = AccountTestKit.signedIn()

    @Test
    fun aNewPasswordIsStoredHashedAndTheUserSignsInAgain() {
        val account = AccountTestKit.route("industry_account_info")
        account.findViewById<View>(R.id.reset_pwd_layout).performClick()
        val page = AppRun.follow(AccountTestKit.awaitStarted(account)) as SetPasswordActivity
        page.findViewById<TYIndustryClearEditText>(R.id.A).editText.setText("New@5678")
        page.findViewById<View>(R.id.B).performClick()
        // The save is asynchronous, so the test waits for the success dialog before reading the
        // stored hash.
        awaitCloud { AccountTestKit.dialogTexts().contains(page.getString(R.string.j0)) }
        // This is the lower-case hex of the password bytes' SHA-256, two digits per byte, as the
        // cloud field holds it.
        val hex = MessageDigest.getInstance("SHA-256").digest("New@5678".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(hex, AccountTestKit.cloudUser().getString("password_sha256"))
        AccountTestKit.clickDialog()
        assertEquals(LoginActivity::class.java.name, AccountTestKit.awaitStarted(page).component!!.className)
    }

    /**
     * Returns a code that never equals the stored one: "111111" when the stored code is "000000",
     * and "000000" otherwise.
     */
    private fun wrongCode() = if (AccountTestKit.cloudUser().getString("verify_code") == "000000") "111111" else "000000"

    @Test
    fun cancellationSendsACodeChecksItAndApplies() {
        KvManager.putString("account_id", "demo@example.com")
        // The login service only needs some activity to start from, so a plain one is built and
        // set up.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        (MicroContext.findServiceByInterface<LoginService>(LoginService::class.java.name) as LoginService).startLogoff(host)
        val tip = AppRun.follow(AccountTestKit.awaitStarted(host)) as LogoffActivity
        tip.findViewById<View>(R.id.btn_verify_code_get).performClick()
        // Getting a code opens the next step as a new LogoffActivity, and a correct code below
        // does the same.
        val verify = AppRun.follow(AccountTestKit.awaitStarted(tip)) as LogoffActivity
        verify.findViewById<InputView>(R.id.verify_code_view).setInputContent(wrongCode())
        awaitCloud { verify.findViewById<TextView>(R.id.tv_error_msg).text.isNotEmpty() }
        verify.findViewById<InputView>(R.id.verify_code_view).setInputContent(AccountTestKit.cloudUser().getString("verify_code"))
        val confirm = AppRun.follow(AccountTestKit.awaitStarted(verify)) as LogoffActivity
        confirm.findViewById<View>(R.id.btn_confirm).performClick()
        // Cancellation is complete once the account row has an apply time and a dialog has
        // appeared.
        awaitCloud { AccountTestKit.cloudUser().containsKey("cancel_apply_time") && AccountTestKit.dialogTexts().isNotEmpty() }
        AccountTestKit.clickDialog()
        assertEquals(LoginActivity::class.java.name, AccountTestKit.awaitStarted(confirm).component!!.className)
    }
}
