/*
 * Checks that the scroll plugin sends pull-down refresh start and stop only to the fragment whose
 * page id matches the plugin's context. Two spec fragments sit in one activity, each recording the
 * calls it gets, and the plugin's page is "p1".
 */
package com.calverex.smart.plugin.tuniscrollmanager

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.android.universal.base.TUNIContext
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TUNIScrollManagerTest {
    /**
     * Records each call with the page id it was given, and reports itself current only for its own
     * page id.
     */
    class PageFragment(private val pageId: String) : Fragment(), IUniScrollManagerSpec {
        val calls = mutableListOf<String>()
        override fun isCurrentPage(pageId: String) = pageId == this.pageId
        override fun startPullDownRefresh(pageId: String) { calls += "start $pageId" }
        override fun stopPullDownRefresh(pageId: String) { calls += "stop $pageId" }
    }

    @Test
    fun pullDownRefreshReachesOnlyTheFragmentOfThePluginsPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val other = PageFragment("p2")
        val mine = PageFragment("p1")
        // The other page's fragment is added first, so a plugin that just took the first spec
        // fragment would fail the test.
        activity.supportFragmentManager.beginTransaction().add(other, "a").add(mine, "b").commitNow()
        val plugin = TUNIScrollManager(TUNIContext(activity, "app", null, "p1"))
        plugin.startPullDownRefresh(null, null)
        plugin.stopPullDownRefresh(null, null)
        // The calls are asserted only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start p1", "stop p1"), mine.calls)
        assertEquals(emptyList<String>(), other.calls)
    }
}
