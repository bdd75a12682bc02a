package com.calverex.industry.account.service

import android.os.Bundle
import com.calverex.industry.account.AccountTestKit
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

/** The main page opened after a login (requestUserCancelApi) asks the logoff service about a pending cancellation. */
@RunWith(RobolectricTestRunner::class)
class IndustryLogoffServiceTest {
    @Test
    fun aPendingCancellationIsShownWhenTheMainPageOpensAfterTheLogin() {
        AccountTestKit.signedIn()
        KvManager.putString("account_id", "demo@example.com")
        AccountTestKit.cloudUser().put("cancel_apply_time", "2026-12-01 10:00")
        AccountTestKit.route("ty_industry_main_activity", Bundle().apply { putString("requestUserCancelApi", "true") })
        awaitCloud { AccountTestKit.dialogTexts().any { it.contains("2026-12-01 10:00") } }
        // The main page's start pipeline (IndustryIpcCustomPipeLine) names the user by the account id.
        assertEquals("demo@example.com", ThingHomeSdk.getUserInstance().user.username)
    }
}
