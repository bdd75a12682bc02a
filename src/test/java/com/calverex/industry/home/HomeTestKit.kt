package com.calverex.industry.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.calverex.industry.home.main.MainActivity
import com.calverex.industry.microapp.core.widget.tab.MicroAppBottomNavigationView
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.industry.sdf.SdfUtils
import com.calverex.iotapp.LinkTestKit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.cloud.awaitCloud
import java.time.Duration

/** Test helpers of the main screen: the demo account signed in on SaaS 7001, the main screen opened as its route does. */
object HomeTestKit {
    fun signIn() {
        LinkTestKit.signInDemo()
        SaasUtil.setSaasId(7001)
        // The SDF client is one per process: a call that a finished test left waiting for its ticket (answered on a
        // main looper that no longer runs) must not hold this test's calls.
        SdfUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper, its clock moving on, until [done] holds. */
    fun awaitMain(timeoutMs: Long = 30000, done: () -> Boolean) = awaitCloud(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()
    }

    fun openMain(): ActivityController<MainActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HomeApp().route(host, "ty_industry_main_activity", null, 0)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    fun tabs(main: MainActivity): MicroAppBottomNavigationView = main.findViewById(R.id.a)

    fun pager(main: MainActivity): ViewPager2 = main.findViewById(R.id.e)

    /** The main screen once its tabs are shown. */
    fun mainWithTabs(controller: ActivityController<MainActivity> = openMain()): MainActivity {
        val main = controller.get()
        awaitMain { tabs(main).tabList.isNotEmpty() && pager(main).adapter != null }
        return main
    }

    /** The first view of type [T] in [v]'s tree. */
    inline fun <reified T : View> find(v: View?): T? = find(v, T::class.java)

    fun <T : View> find(v: View?, type: Class<T>): T? = when {
        type.isInstance(v) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), type) }
        else -> null
    }

    /** The class names of the activities [from] has started so far. */
    fun started(from: Activity): List<String?> =
        generateSequence { shadowOf(from).nextStartedActivity }.map { it.component?.className }.toList()
}
