/*
 * Signs the seeded user into StandInCloud, makes home 5002 the current family, and opens the
 * camera-hosting edit page through its router route. It then ticks the single sensor row and
 * saves. The cloud store should then hold exactly that device as hosted for the home. Setup runs
 * in a fixed order: context init, cloud reset, token install, then the family switch. The route is
 * executed only after all of these, and the saved rows are read only once the page has finished.
 */
package com.calverex.security.vas

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.vas.setting.hosting.camera.HostingCameraEditActvity
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class HostingCameraEditTest {
    @Test
    fun editRouteHostsACheckedSensorWithinTheQuota() {
        val app = RuntimeEnvironment.getApplication()
        MicroContext.init(app)
        StandInCloud.get().reset()
        val store = StandInCloud.get().store()
        // issueToken returns a JSON object. Its access and refresh values are installed in
        // ThingHighwayUtil before any page is opened.
        val token = store.issueToken("u1001")
        ThingHighwayUtil.setToken(token.getString("access_token"), token.getString("refresh_token"))
        // The family service lookup is forced non-null. The test fails here if no AbsFamilyService
        // is registered.
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)!!.shiftCurrentFamily(5002, "Assembly Line 1")

        // With showIpcOnly set to false, the page lists sensors and not only cameras. The
        // assertion below depends on this.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "CameraEditHostingRouter", bundleOf("showIpcOnly" to false)))
        // The router started the page from the application context, so its intent, extras
        // included, is taken from the application's shadow.
        val page = Robolectric.buildActivity(HostingCameraEditActvity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.h1)
        // The list fills asynchronously, so the test waits until the adapter reports at least one
        // item.
        awaitCloud { (list.adapter?.itemCount ?: 0) > 0 }
        // Without a measure and layout pass, RecyclerView creates no child views and childCount
        // stays 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // The expected children are a header row and one sensor row. Both can be cast to TextView
        // because CheckBox extends TextView.
        assertEquals(listOf("Sensors", "Door Contact"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        (list.getChildAt(1) as CheckBox).performClick()

        (page.findViewById<ViewGroup>(R.id.C1).getChildAt(2)).performClick()
        // Saving finishes the page, so the store is only read after isFinishing turns true.
        awaitCloud { page.isFinishing }
        // Home 5002 ends with one hosted row, the device behind the ticked "Door Contact"
        // checkbox.
        assertEquals(listOf("d3003"), store.where("vas_hosted", "home_id", "5002").map { it.getString("device_id") })
    }
}
