/*
 * Runs the device-detail activity under Robolectric against the signed-in demo account, with
 * devices placed in its home cache. It checks that the page shows a cached device's name and id,
 * and finishes for an id the cache lacks. It also checks that a migration-state request the cloud
 * fails ends in a toast of the cloud's message. The open helper builds the activity from an intent
 * carrying the id in the "DeviceId" extra. awaitMain idles the main looper in 200 ms steps inside
 * awaitCloud, so posted callbacks run before each check of the condition.
 */
package com.calverex.industry.device

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calverex.industry.base.rewrite.RewiteIThingHomeDataManager
import com.calverex.industry.device.activity.DevicesDetailActivity
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DevicesDetailActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the page has read its extra
     * and drawn its first state by the time get() returns it.
     */
    private fun open(devId: String) = Robolectric.buildActivity(
        DevicesDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DevicesDetailActivity::class.java).putExtra("DeviceId", devId)
    ).setup().get()

    private fun awaitMain(done: () -> Boolean) =
        awaitCloud { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    @Test
    fun showsTheLoadedDeviceAndClosesForOneNoHomeHolds() {
        LinkTestKit.signInDemo()
        // The device is cached before the page opens; d9999 below is never cached, and that alone
        // makes the page finish.
        val boiler = LinkTestKit.cacheHomeDevice("d3001")

        val page = open("d3001")
        assertEquals(boiler.name, page.findViewById<TextView>(R.id.operationValueName).text.toString())
        assertEquals("d3001", page.findViewById<TextView>(R.id.operationValueDeviceId).text.toString())
        assertTrue(open("d9999").isFinishing)
        // The page reads the home cache through the app's rewrite of it, installed at the app's start.
        assertTrue(Proxy.getInvocationHandler(ThingHomeSdk.getDataInstance()) is RewiteIThingHomeDataManager)
    }

    @Test
    fun aFailedMigrationStateRequestIsToldToTheUser() {
        LinkTestKit.signInDemo()
        // The door contact hangs off the line gateway, so it may move to another gateway.
        LinkTestKit.cacheHomeDevice("d3003")
        val page = open("d3003")
        val migration = page.findViewById<View>(R.id.rlMigration)
        // The migration row is only waited for, never assumed: clicking it before it is shown
        // would test nothing.
        awaitMain { migration.isShown }
        // Someone else removed the device meanwhile: the cloud no longer knows it.
        StandInCloud.get().store().delete("devices", "id", "d3003")
        migration.performClick()
        // The toast carries the cloud's not-found text as it comes back, so the wait matches that
        // exact string.
        awaitMain { ShadowToast.getTextOfLatestToast() == "devices d3003 not found" }
    }
}
