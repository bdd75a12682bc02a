/*
 * Opens the security page through the thing_home_security_page route for family 5002 and arms it
 * in away mode. The session comes from a token issued for u1001 in StandInCloud and handed to
 * ThingHighwayUtil. The current family is shifted through the family micro service before routing,
 * and the page then shows that family's name. Clicking AWAY starts a 30-second countdown and shows
 * a sticky tip about one device that could not be armed. After idling past the countdown, the tips
 * return to the offline notice and the view model's mode is 2.
 */
package com.calverex.security.armed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calverex.security.armed.ui.activity.SecurityHomeActivity
import com.calverex.security.armed.viewmodel.ArmedHomeViewModel
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SecurityHomeTest {
    @Test
    fun securityRouteArmsTheFamilysHomeWithCountdownAndFailedDeviceTip() {
        val app = RuntimeEnvironment.getApplication()
        MicroContext.init(app)
        StandInCloud.get().reset()
        val token = StandInCloud.get().store().issueToken("u1001")
        ThingHighwayUtil.setToken(token.getString("access_token"), token.getString("refresh_token"))
        // The family service is looked up by its interface name, and !! fails the test if none is
        // registered.
        val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)!!
        family.shiftCurrentFamily(5002, "Assembly Line 1")

        UrlRouter.execute(UrlRouter.makeBuilder(app, "thing_home_security_page", Bundle()))
        val page = Robolectric.buildActivity(SecurityHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tips = page.findViewById<TextView>(R.id.armed_loop_vts)
        assertEquals("Assembly Line 1", page.findViewById<TextView>(R.id.tv_location_name).text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tab_2).visibility)
        // The tip text fills in only after the cloud's device states arrive, so it is awaited, not
        // read at once.
        awaitCloud { tips.text == "Door Contact is offline" }

        // The mode buttons are the children of the fragment container's first child. Each child is
        // cast to Button, and AWAY is picked by its text.
        val panel = page.findViewById<ViewGroup>(R.id.armed_fragment_container).getChildAt(0) as ViewGroup
        (0 until panel.childCount).map { panel.getChildAt(it) as Button }.first { it.text == "AWAY" }.performClick()
        assertEquals("Arming for away in 30 seconds", tips.text)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_sticky_msg).visibility)
        assertEquals("1 devices could not be armed. Tap to see them.", page.findViewById<TextView>(R.id.tv_tip).text.toString())

        // Idling the main looper for 31 seconds runs out the 30-second countdown with one second
        // to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        awaitCloud { tips.text == "Door Contact is offline" }
        // The view model is fetched for the same activity, so it is the instance the page itself
        // uses.
        assertEquals(2, ViewModelProvider(page)[ArmedHomeViewModel::class.java].armedModeData().value)
        assertTrue(page.findViewById<View>(R.id.iv_sos).visibility == View.VISIBLE)
    }
}
