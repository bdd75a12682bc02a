package com.calverex.industry.asset

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.industry.asset.view.AssetManageActivity
import com.calverex.industry.home.HomeTestKit
import com.calverex.smart.api.router.UrlRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssetManageTest {
    private fun <T : View> all(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun theAssetRouteListsTheProjectsAssets() {
        HomeTestKit.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.h(host, "ty_industry_asset_manager_activity", Bundle()))
        val page = Robolectric.buildActivity(AssetManageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<ViewGroup>(R.id.assetRv)
        val names = { all(list, TextView::class.java).map { it.text.toString() } }
        HomeTestKit.awaitMain { names().isNotEmpty() }
        assertEquals(listOf("Assembly Line 1"), names().filter { it == "Workshop A" || it == "Cold Store" || it == "Assembly Line 1" })
    }
}
