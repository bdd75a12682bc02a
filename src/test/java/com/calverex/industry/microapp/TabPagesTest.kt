package com.calverex.industry.microapp

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.home.HomeTestKit
import com.calverex.industry.home.HomeTestKit.awaitMain
import com.calverex.industry.home.HomeTestKit.mainWithTabs
import com.calverex.industry.home.HomeTestKit.tabs
import com.calverex.industry.microapp.ui.fragment.DynamicFragment
import com.calverex.industry.microapp.web.base.webview.LazyMicroAppWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud

@RunWith(RobolectricTestRunner::class)
class TabPagesTest {
    @Before
    fun setUp() = HomeTestKit.signIn()

    @Test
    fun homeTabShowsTheDynamicPageOfTheCloud() {
        val main = mainWithTabs()
        val page = main.supportFragmentManager.fragments.filterIsInstance<DynamicFragment>().single()
        val list = page.requireView().findViewById<ViewGroupRecycler>(R.id.swipe_layout_container).getChildAt(0) as RecyclerView
        awaitMain { (list.adapter?.itemCount ?: 0) == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val grid = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.B)
        assertEquals(5, grid.adapter!!.itemCount)
        val header = page.requireView().findViewById<android.view.ViewGroup>(R.id.dynamic_header)
        assertTrue(header.findViewById<TextView>(com.calverex.smart.uicommoncomponents.R.id.P).text == "Demo Plant")
    }

    private fun findWeb(v: android.view.View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWeb(v.getChildAt(it)) }
        else -> null
    }
}

private typealias ViewGroupRecycler = android.view.ViewGroup
