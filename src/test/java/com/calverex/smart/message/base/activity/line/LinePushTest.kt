/*
 * Manages which devices the cloud pushes to LINE. The test adds a device from a home-device picker
 * returned as an activity result, and removes devices from the manager's list. It also reorders
 * devices by long-press and drag and saves the order with Done. Each check reads the user's
 * line_push row in StandInCloud, where the stored device order must match the list order after
 * each save or removal.
 */
package com.calverex.smart.message.base.activity.line

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.R
import org.junit.Assert.assertEquals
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
class LinePushTest {
    /**
     * Collects every TextView in depth-first child order. Buttons are included because they extend
     * TextView.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in the seeded user on a fresh cloud; the answer reads the ids the cloud pushes to LINE, in order. */
    private fun signIn(): () -> List<Any?> {
        MicroContext.init(RuntimeEnvironment.getApplication())
        StandInCloud.get().reset()
        val store = StandInCloud.get().store()
        val token = store.issueToken("u1001")
        ThingHighwayUtil.setToken(token.getString("access_token"), token.getString("refresh_token"))
        // The lambda reads the store each time it is called, so it always reflects the latest
        // saves.
        return { store.find("line_push", "uid", "u1001").getJSONArray("devices").toList() }
    }

    @Test
    fun devicesAreAddedToAndRemovedFromTheLinePushList() {
        val pushed = signIn()
        val manager = Robolectric.buildActivity(LineDeviceManagerActivity::class.java).setup().get()
        val rv = manager.findViewById<RecyclerView>(R.id.rv_line_device)
        // The seeded push list starts with one device.
        awaitCloud { rv.adapter!!.itemCount == 1 }

        manager.findViewById<View>(R.id.tv_add_device).performClick()
        // The picker is started for a result, and that result is delivered back by hand below.
        val started = shadowOf(manager).nextStartedActivityForResult
        val add = Robolectric.buildActivity(LineHomeDevice::class.java, started.intent).setup().get()
        val list = add.findViewById<ListView>(R.id.lv_line_home_device)
        awaitCloud { list.adapter?.count == 3 }
        // The row index is found by its item text rather than assumed.
        list.setItemChecked((0 until 3).first { list.adapter.getItem(it) == "Door Contact" }, true)
        // The last "Done" text in the picker's tree is the one clicked.
        texts(add.window.decorView).last { it.text == "Done" }.performClick()
        awaitCloud { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // The added device is appended after the existing one.
        assertEquals(listOf("d3001", "d3003"), pushed())

        // Robolectric does not deliver results on its own. Handing the result to the manager makes
        // it reload to two rows.
        shadowOf(manager).receiveResult(started.intent, Activity.RESULT_OK, null)
        awaitCloud { rv.adapter!!.itemCount == 2 }
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Removing the first row drops d3001 and keeps d3003.
        rv.getChildAt(0).findViewById<View>(R.id.tv_line_device_remove).performClick()
        awaitCloud { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf("d3003"), pushed())
    }

    @Test
    fun devicesDraggedIntoANewOrderKeepThatOrderWhenOneIsRemovedLater() {
        val pushed = signIn()
        // Two more ids are appended to the seeded list before the manager opens, giving three
        // rows.
        StandInCloud.get().store().find("line_push", "uid", "u1001").getJSONArray("devices").addAll(listOf("d3002", "d3003"))
        val manager = Robolectric.buildActivity(LineDeviceManagerActivity::class.java).setup().get()
        val rv = manager.findViewById<RecyclerView>(R.id.rv_line_device)
        awaitCloud { rv.adapter!!.itemCount == 3 }

        val toolbar = manager.toolBar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageView && it !is ImageButton }.performClick()
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Long-press the first row, then drag it down past the second.
        val row = rv.getChildAt(0)
        // Touches are aimed at the vertical centre of the first row.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100f, y, 0))
        // Holding for 1000 ms of looper time turns the press into a long press, which starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val now = SystemClock.uptimeMillis()
        for (step in 1..4) {
            // Four steps of 0.4 row heights move the touch 1.6 rows down, past the second row's
            // centre.
            rv.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, 100f, y + row.height * 0.4f * step, 0))
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, 100f, y + row.height * 1.6f, 0))
        val done = texts(manager.window.decorView).first { it.text == "Done" }
        done.performClick()
        // Done hides itself once the new order has been saved.
        awaitCloud { done.visibility == View.GONE }
        // The first two rows have swapped places.
        assertEquals(listOf("d3002", "d3001", "d3003"), pushed())

        // Lets any pending animation or posted work finish before the list is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Removing the third row keeps the dragged order of the two remaining devices.
        rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_line_device_remove).performClick()
        awaitCloud { rv.adapter!!.itemCount == 2 }
        assertEquals(listOf("d3002", "d3001"), pushed())
    }
}
