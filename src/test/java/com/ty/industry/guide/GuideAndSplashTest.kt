/*
 * Robolectric tests of the app's two entry screens, run with a demo user signed in and a per-user
 * consent flag stored as true. The guide screen must show three banner pages, and its skip control
 * must start MainActivity and finish the guide. The splash screen must do the same once the main
 * looper has run 100 ms ahead.
 */
package com.ty.industry.guide

import android.os.Looper
import android.view.View
import com.calverex.industry.home.main.MainActivity
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.ty.industry.R
import com.ty.industry.signInDemo
import com.ty.industry.splash.SplashActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideAndSplashTest {

    @Before
    fun signedInWithConsent() {
        signInDemo()
        // The key is built from the uid that getUid returns at this point, so this line must stay
        // after signInDemo().
        KvManager.putBoolean(AccessTokenManager.getUid() + "data_analysis_auth_key", true)
    }

    @Test
    fun guideShowsThreePagesAndSkipOpensTheMainTabs() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // realCount is the number of items handed to the banner, not the adapter count, which in
        // loop mode includes extra pages.
        assertEquals(3, activity.findViewById<Banner<*, *>>(R.id.banner).realCount)
        activity.findViewById<View>(R.id.tvSkip).performClick()
        // nextStartedActivity takes the latest recorded start intent off the shadow; component!!
        // fails the test if that intent has no explicit target.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashOpensTheMainTabsForASignedInUser() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The paused main looper runs only tasks due within 100 ms, so the start must be scheduled
        // no later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
