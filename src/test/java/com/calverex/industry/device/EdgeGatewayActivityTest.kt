/*
 * Checks the edge-gateway activity under Robolectric. For an asset id, the activity fetches a
 * registration code from the cloud, shows it and copies it to the clipboard on a tap. For an
 * unknown asset it shows a toast but no code, and no token is issued. The open helper calls
 * EdgeGatewayActivity.start from a bare host activity and builds the page from the intent that
 * start fired, so the page gets its extras exactly as start packs them.
 */
package com.calverex.industry.device

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.calverex.industry.device.edge.EdgeGatewayActivity
import com.calverex.iotapp.LinkTestKit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

/** The edge-gateway page: a registration code for the asset the device tab chose, from the cloud. */
@RunWith(RobolectricTestRunner::class)
class EdgeGatewayActivityTest {
    private fun open(assetId: String): EdgeGatewayActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EdgeGatewayActivity.start(host, assetId)
        // nextStartedActivity takes the intent start() fired off the host's queue, and the page is
        // then built from that same intent.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(EdgeGatewayActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsAndCopiesTheAssetsRegistrationCode() {
        LinkTestKit.signInDemo()
        val page = open("a2001")
        val code = page.findViewById<TextView>(R.id.V)
        awaitCloud { code.text.isNotEmpty() }
        // single() both fetches the issued token row and asserts that exactly one was issued while
        // the page opened.
        val issued = StandInCloud.get().store().table("registration_tokens").single()
        assertEquals("a2001", issued.getString("gid"))
        // The shown code must equal "AY" followed by the row's token and then its secret, in that
        // order.
        assertEquals("AY" + issued.getString("token") + issued.getString("secret"), code.text.toString())

        page.findViewById<TextView>(R.id.W).performClick()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun anUnknownAssetGetsNoCode() {
        LinkTestKit.signInDemo()
        val page = open("a9999")
        // The toast marks the failed request as finished; only after it do the empty text and the
        // empty token table mean anything.
        awaitCloud { ShadowToast.getLatestToast() != null }
        assertEquals("", page.findViewById<TextView>(R.id.V).text.toString())
        assertEquals(0, StandInCloud.get().store().table("registration_tokens").size)
    }
}
