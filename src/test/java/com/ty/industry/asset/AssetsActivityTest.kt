package com.ty.industry.asset

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.ty.industry.asset.fragment.AssetFragment
import com.ty.industry.devices.fragment.DevicesFragment
import com.ty.industry.signInDemo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class AssetsActivityTest {

    @Test
    fun assetShowsItsSubAssetsThenItsDevicesFromTheCloud() {
        signInDemo()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Fresco.initialize(app)
        AssetsActivity.launch(app, "a2001", "Workshop A", "all", 1)
        val activity = Robolectric.buildActivity(AssetsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragments = { activity.supportFragmentManager.fragments }

        awaitCloud { fragments().filterIsInstance<AssetFragment>().firstOrNull()?.adapter?.itemCount == 1 }
        val assets = fragments().filterIsInstance<AssetFragment>().first().requireView()
        awaitCloud { assets.findViewById<TextView>(R.id.tvName)?.text == "Assembly Line 1" }

        activity.findViewById<ViewPager2>(R.id.vpAsset).setCurrentItem(1, false)
        awaitCloud { fragments().filterIsInstance<DevicesFragment>().firstOrNull()?.view?.findViewById<TextView>(com.ty.industry.R.id.tvDeviceName) != null }
        val devices = fragments().filterIsInstance<DevicesFragment>().first().requireView()
        assertEquals("Boiler Sensor", devices.findViewById<TextView>(com.ty.industry.R.id.tvDeviceName).text.toString())
    }
}
