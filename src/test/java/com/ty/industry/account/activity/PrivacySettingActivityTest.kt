/*
 * Checks that the privacy page's data analysis switch shows the account's cloud value, and that
 * tapping its row writes 0 back.
 */
package com.ty.industry.account.activity

import android.view.View
import com.calverex.smart.uispecs.component.SwitchButton
import com.ty.industry.account.R
import com.ty.industry.signInDemo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class PrivacySettingActivityTest {

    @Test
    fun dataAnalysisSwitchShowsTheCloudSettingAndTurnsItOff() {
        signInDemo()
        val account = StandInCloud.get().store().find("accounts", "uid", "u1001")
        // Set before the page is built, so the page's first load reads 1.
        account.put("user_data_privacy", 1)
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchButton>(R.id.sbtnDataAnalysis)
        awaitCloud { switch.isChecked }

        // The row is clicked, not the switch itself, and the switch follows the cloud reply, so
        // the test waits for it to uncheck.
        activity.findViewById<View>(R.id.rlDataAnalysis).performClick()
        awaitCloud { !switch.isChecked }
        // Read back from the row fetched earlier, so the test relies on find handing out the
        // stored row.
        assertEquals(0, account.getIntValue("user_data_privacy"))
    }
}
