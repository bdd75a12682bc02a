/*
 * Opens the camera storage page through its cloud route for a device without an SD card that has
 * two cloud recordings an hour apart. Both the cloud and SD-card fragments load at start. The
 * cloud list is newest first, and selecting a record lets the cloud fragment rotate. Switching to
 * the SD-card tab hides the cloud fragment, stops its rotation, and shows a no-card message with
 * the more control gone.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.interior.standin.HomeDataStandIn
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.cloud.StandInCloud
import standin.cloud.Store.row
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class CameraStoragePanelTest {
    /**
     * Rows sit in a LinearLayout inside the ScrollView that is the fragment root's second child.
     * Because this extension is called on both fragments, both are StorageRecordsFragment types.
     */
    private fun StorageRecordsFragment.rows() = ((view as LinearLayout).getChildAt(1) as ScrollView).getChildAt(0) as LinearLayout

    @Test
    fun cloudRecordingsNewestFirstThenTheSdCardTabWithoutCardHidesMore() {
        LinkTestKit.signInDemo()
        val store = StandInCloud.get().store()
        // sd_card false is what later gives the SD-card tab its no-card message.
        store.insert("devices", row("id", "d9201", "name", "Gate Camera", "category", "sp", "sd_card", false))
        store.insert("camera_records", row("dev_id", "d9201", "type", "cloud", "start", 1700000000L, "end", 1700000060L))
        store.insert("camera_records", row("dev_id", "d9201", "type", "cloud", "start", 1700003600L, "end", 1700003660L))
        // The device is also placed in home 1's cached device list.
        HomeDataStandIn.INSTANCE.putHomeDevices(1L, listOf(DeviceBean().apply { devId = "d9201"; category = "sp" }))
        // The camera panel module's cloud route opens the storage page on its cloud tab.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.h(host, "camera_cloud_panel", Bundle().apply { putString("extra_camera_uuid", "d9201") }))
        val page = Robolectric.buildActivity(CameraStoragePanelActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Both tab fragments are already added after setup, and neither is created lazily on tab
        // switch.
        val fragments = page.supportFragmentManager.fragments
        val cloud = fragments.filterIsInstance<CloudStorageFragment>().single()
        val playback = fragments.filterIsInstance<PlaybackFragment>().single()
        awaitCloud { cloud.rows().childCount == 2 }
        // Newest first: the first row begins with 1700003600 seconds (×1000 ms), formatted in the
        // default time zone and locale.
        assertTrue((cloud.rows().getChildAt(0) as TextView).text.startsWith(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(1700003600000L))))
        cloud.rows().getChildAt(1).performClick()
        // After a record row is clicked, the cloud fragment allows rotation.
        assertTrue(cloud.canRotate())

        // The SD card tab loaded at the start too, hidden.
        awaitCloud { playback.rows().childCount == 1 }
        // Checking radio button p2 in group n2 switches to the SD-card tab. The idle that follows
        // lets the fragment transaction run.
        page.findViewById<RadioGroup>(R.id.n2).check(R.id.p2)
        shadowOf(Looper.getMainLooper()).idle()
        // Once hidden, the cloud fragment no longer allows rotation.
        assertFalse(cloud.canRotate())
        assertTrue(cloud.isHidden)
        assertFalse(playback.isHidden)
        assertEquals("no SD card in the camera", (playback.rows().getChildAt(0) as TextView).text)
        // Without a card, the more control R.id.m2 is GONE.
        assertEquals(View.GONE, page.findViewById<View>(R.id.m2).visibility)
    }
}
