/*
 * Opens the network diagnosis through the netdiagnosis_home route, with IndustryNetworkManager
 * pointed at the StandInCloud URL. The test presses the start view and follows the started
 * NetDiagnosisGoingActivity until its log reports DONE. The log must then contain a successful
 * check and an HTTP line with a numeric status.
 */
package com.calverex.netdiagnosis.ui

import android.os.Bundle
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.netdiagnosis.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class NetDiagnosisTest {
    @Test
    fun diagnosisRouteStartsAndReachesTheCloudHost() {
        val app = RuntimeEnvironment.getApplication()
        MicroContext.init(app)
        IndustryNetworkManager.setRegionHost(StandInCloud.get().url())
        UrlRouter.execute(UrlRouter.makeBuilder(app, "netdiagnosis_home", Bundle()))
        // Under Robolectric, the routed intent is only recorded, not launched. It is taken from
        // nextStartedActivity and the activity is built from it with setup.
        val home = Robolectric.buildActivity(NetDiagnosisActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        home.findViewById<android.view.View>(R.id.q).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(NetDiagnosisGoingActivity::class.java.name, next.component!!.className)
        // The home screen finishes itself when it hands off to the running screen.
        assertTrue(home.isFinishing)
        val going = Robolectric.buildActivity(NetDiagnosisGoingActivity::class.java, next).setup().get()
        awaitCloud(30000) { going.log.text.contains(NetDiagnosisGoingActivity.DONE) }
        // The whole log is passed as the failure message, so a failed run shows what the diagnosis
        // printed.
        assertTrue(going.log.text.toString(), going.log.text.contains(": ok ("))
        assertTrue(going.log.text.toString(), Regex("HTTP .*: status \\d+").containsMatchIn(going.log.text))
    }
}
