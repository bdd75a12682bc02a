/*
 * Opens the organization list through AccountTestKit.route on a signed-in session and works on the
 * second row of its RecyclerView. The row's p child makes that organization the cloud user's
 * default, then its q child switches to it and closes the page. Every check polls with awaitCloud
 * instead of reading the state right after a click.
 */
package com.calverex.industry.account.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.AccountTestKit
import com.calverex.industry.account.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

/** The organization list of its route: set the default, then switch to another organization. */
@RunWith(RobolectricTestRunner::class)
class OrganizationActivityTest {
    @Test
    fun anotherOrganizationBecomesTheDefaultAndTheCurrentOne() {
        AccountTestKit.signedIn()
        val page = AccountTestKit.route("industry_organization_list")
        val list = page.findViewById<RecyclerView>(R.id.w0)
        // Waits for both conditions: exactly two items, and a bound holder at position 1. The
        // holder is null until that row has been laid out, so the item count alone is not enough.
        awaitCloud { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.p).performClick()
        awaitCloud { AccountTestKit.cloudUser().getString("default_enterprise") == "e200" }
        // The holder is looked up again rather than reusing row, since the list may rebind after
        // the default changes.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.q).performClick()
        awaitCloud { page.isFinishing }
        // After the switch, enterprise_code holds e200 as well as default_enterprise.
        assertEquals("e200", AccountTestKit.cloudUser().getString("enterprise_code"))
        assertTrue(page.isFinishing)
    }
}
