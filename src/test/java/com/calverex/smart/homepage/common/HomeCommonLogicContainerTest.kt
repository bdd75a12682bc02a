/*
 * Attaches HomeCommonLogicContainer to a FragmentActivity's lifecycle with an ILogicManager that
 * records every call. The manager is initialised and resumed with the activity, and fires
 * home_data once two seconds after resume. It fires home_data again when a network-up event is
 * posted on the SDK event bus. After destroy, network events trigger nothing.
 */
package com.calverex.smart.homepage.common

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.homepage.api.ILogicManager
import com.calverex.smart.sdk.ThingSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeCommonLogicContainerTest {
    private val calls = mutableListOf<String>()
    /**
     * Each callback appends its name. fire appends the event type, so the ordered list shows both
     * the lifecycle calls and the events.
     */
    private val manager = object : ILogicManager {
        override fun initialize() { calls += "init" }
        override fun fire(type: String, args: Bundle?) { calls += type }
        override fun pause() { calls += "pause" }
        override fun resume() { calls += "resume" }
        override fun destroy() { calls += "destroy" }
    }

    @Test
    fun homeDataStartsTwoSecondsAfterResumeAndAgainWhenTheNetworkReturns() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        // The observer is added after create but before start, so the first callbacks it sees come
        // from start and resume.
        activity.lifecycle.addObserver(HomeCommonLogicContainer(activity, manager))
        controller.start().resume()
        assertEquals(listOf("init", "resume"), calls)
        // 2100 ms passes the two-second delay after resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals("home_data", calls.last())
        // Posting a network-up event fires home_data again straight away, as the next assertion
        // runs without idling.
        ThingSdk.getEventBus().post(NetWorkStatusEventModel(true))
        assertEquals(listOf("home_data", "home_data"), calls.filter { it == "home_data" })
        controller.pause().stop().destroy()
        // This event arrives after destroy and must not add a call.
        ThingSdk.getEventBus().post(NetWorkStatusEventModel(true))
        assertEquals("destroy", calls.last())
    }
}
