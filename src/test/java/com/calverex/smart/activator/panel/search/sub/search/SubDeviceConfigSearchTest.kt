/*
 * Opens the sub-device search page for gateway d3002 through the panel-search route with a
 * 60-second timeout. While it searches, two devices are inserted into the cloud store. The joined
 * device that the gateway accepts appears as a card, and the other is recorded by the presenter as
 * refused. The main looper clock is advanced by hand, first in 100 ms steps while waiting for the
 * search results, then by the full 60 seconds. After that the ripple stops but the page stays
 * open.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.api.router.UrlRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.Store.row
import standin.cloud.awaitCloud
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubDeviceConfigSearchTest {
    @Test
    fun subDevicesJoiningTheGatewayShowAsCardsUntilTheSearchTimesOut() {
        // Signs in the demo account so the route and the page can reach the cloud data.
        LinkTestKit.signInDemo()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The panel-search module's route for a gateway opens the search page for it.
        UrlRouter.execute(UrlRouter.h(host, "device_only_search_config_gw_sub", Bundle().apply { putString("gateway_id", "d3002"); putLong("timeout", 60) }))
        val page = Robolectric.buildActivity(SubDeviceConfigSearchActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // active_time is in seconds. Stamping both rows with the current time makes them count as
        // freshly joined.
        val now = System.currentTimeMillis() / 1000
        // The rows are inserted after the page is already set up, so they appear while the search
        // is running.
        val devices = StandInCloud.get().store()
        devices.insert("devices", row("id", "d9101", "name", "Hall Contact", "gateway_id", "d3002", "product_id", "pid-mcs", "active_time", now))
        devices.insert("devices", row("id", "d9102", "name", "Odd Plug", "gateway_id", "d3002", "product_id", "pid-x", "active_time", now))
        val cards = page.findViewById<RelativeLayout>(R.id.p)
        // Each poll advances the main looper by 100 ms so scheduled search work can run. Waiting
        // stops once the presenter has recorded at least one refused device.
        awaitCloud { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); page.presenter!!.getActiveLimits().isNotEmpty() }
        // The joined door contact (d3003 joined long before) is a card; the plug, a product the gateway does not take, is refused.
        assertEquals(1, cards.childCount)
        // The only card's title view R.id.x shows the accepted device's name.
        assertEquals("Hall Contact", cards.getChildAt(0).findViewById<TextView>(R.id.x).text)
        // The refused list holds exactly the plug, whose product pid-x the gateway does not take.
        assertEquals("d9102", page.presenter!!.getActiveLimits().single().id)
        // R.id.b is visible while the search is still running.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.b).visibility)
        val ripple = page.findViewById<RippleView>(R.id.n)
        // Advancing 60 seconds matches the timeout of 60 passed in the route bundle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // The ripple animation stops once the timeout has passed.
        awaitCloud { !ripple.isRippling }
        // Timing out does not close the page; it stays open for the user.
        assertFalse(page.isFinishing)
    }
}
