/*
 * Opens the more-micro-apps page through MicroApp's route under Robolectric. It checks that the
 * page lists the SaaS entries under group headers. A tap on an entry must open either the
 * micro-app web page, with its address and title in the intent, or a native screen. The list is
 * forced through measure and layout in a tall frame, so that view holders exist for the positions
 * the test reads and clicks.
 */
package com.calverex.industry.microapp

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.asset.view.AssetManageActivity
import com.calverex.industry.microapp.ui.activity.MoreMicroAppActivity
import com.calverex.industry.microapp.web.base.webview.MicroAppWebActivity
import com.calverex.industry.saas.api.util.SaasUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.SaasHost
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class MicroAppTest {
    @Test
    fun moreMicroAppRouteShowsTheSaasEntriesByGroup() {
        HomeTestKit.signIn()
        SaasUtil.setSaasId(7001)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // route only starts an intent from the host; the page itself is built from that intent on
        // the next lines.
        MicroApp().route(host, "industry_more_micro_app", null, 0)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(MoreMicroAppActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits up to 30 seconds for the adapter to hold any item at all, before the exact count
        // is asserted.
        awaitCloud(30000) { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        // A 1080 by 4000 frame is tall enough for all ten rows, so
        // findViewHolderForAdapterPosition returns holders for positions 0, 1 and 6.
        list.layout(0, 0, 1080, 4000)
        // Ten items count the group headers as well as the entries; position 0 is the Operations
        // header.
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals("Operations", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        // A tap opens the entry: an H5 one in the micro-app web page, a native one on its own screen.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(MicroAppWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://${SaasHost.host()}/apps/orders/index.html", web.getStringExtra("Uri"))
        assertEquals("Work orders", web.getStringExtra("Title"))
        // Position 6 is a native entry, which opens the asset management screen directly.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(AssetManageActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
