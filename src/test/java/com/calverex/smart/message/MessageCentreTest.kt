/*
 * Exercises the message centre against StandInCloud, signed in fresh as u1001 before each test.
 * The tests cover the Me tab's unread dot and the entry that opens the tabbed message list, where
 * a source's messages can be deleted. They cover the new-message check before and after reading.
 * They also cover the push switches, which save their state to the cloud or to preferences and
 * change which rows the settings pages show. Views are located by type with a depth-first search,
 * or by id name through reflection on R.id.
 */
package com.calverex.smart.message

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.util.ThingHighwayUtil
import com.calverex.smart.api.MicroContext
import androidx.appcompat.app.AppCompatActivity
import com.calverex.industry.account.fragment.MineFragment
import com.calverex.industry.account.R as AccountR
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.message.api.MessageService
import com.calverex.smart.message.api.IMessageDataCallback
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.tab.PagerTab
import com.calverex.stencil.adapter.MenuList2Adapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.StandInCloud
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class MessageCentreTest {
    /**
     * Both getters are read on every use, so they always reach the current application and store.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = StandInCloud.get().store()

    /**
     * Resetting the cloud before installing the token means each test starts from the seeded data
     * with no leftovers.
     */
    @Before
    fun signIn() {
        MicroContext.init(app)
        StandInCloud.get().reset()
        val token = store.issueToken("u1001")
        ThingHighwayUtil.setToken(token.getString("access_token"), token.getString("refresh_token"))
    }

    /**
     * Counts the messages from one source whose read flag is false.
     */
    private fun unread(src: String) = store.where("messages", "msg_src_id", src).count { !it.getBooleanValue("read") }

    /**
     * Depth-first search that returns the first view of the given type, checking the root before
     * its children in order.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun meTabDotAndEntryOpenTheMessageCentreWithTabsAndAlarmSummaries() {
        val me = MineFragment()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, me).commitNow()
        val dot = me.requireView().findViewById<View>(AccountR.id.tv_notify)
        // The dot only becomes visible once unread messages have been fetched.
        awaitCloud { dot.visibility == View.VISIBLE }
        me.requireView().findViewById<View>(AccountR.id.rlItemMes).performClick()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MessageContainerActivity::class.java, intent).setup().get()
        val tabs = find(activity.window.decorView, PagerTab::class.java)!!
        awaitCloud { tabs.childCount == 2 }
        // Index 2 of compoundDrawables is the right-hand drawable, so each tab must carry one.
        assertNotNull(tabs.getTabAt(0).compoundDrawables[2])
        assertNotNull(tabs.getTabAt(1).compoundDrawables[2])
        val list = find(activity.window.decorView, RecyclerView::class.java)!!
        awaitCloud { list.adapter!!.itemCount > 0 }
        assertEquals(3, list.adapter!!.itemCount) // two sources and the end footer
        // Laying out the list creates the view holders that the long-click below needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        activity.findViewById<View>(resId("I")).performClick()
        // Deleting from the long-pressed row removes every message from source d3001 and leaves
        // d3003 untouched.
        awaitCloud { store.where("messages", "msg_src_id", "d3001").isEmpty() }
        assertEquals(1, store.where("messages", "msg_src_id", "d3003").size)
    }

    @Test
    fun sourceDetailsReadItsMessagesAndClearTheNewMessageFlag() {
        var hasNew: Boolean? = null
        val service = MicroServiceManager.getInstance().findServiceByInterface<MessageService>(MessageService::class.java.name)!!
        service.hasNewMessage(callback { hasNew = it })
        awaitCloud { hasNew != null }
        // Seeded unread messages make the first check true.
        assertTrue(hasNew!!)
        val intent = android.content.Intent(app, MessageDetailsActivity::class.java).putExtra("type", 5).putExtra("msg_src_id", "d3001")
        val activity = Robolectric.buildActivity(MessageDetailsActivity::class.java, intent).setup().get()
        val list = find(activity.window.decorView, RecyclerView::class.java)!!
        awaitCloud { list.adapter!!.itemCount > 0 }
        // Opening a source's details marks all of its messages read.
        assertEquals(0, unread("d3001"))
        // Messages of type 3 are marked read directly in the store, so the second check sees no
        // new messages.
        store.where("messages", "type", 3).forEach { it["read"] = true }
        // Clearing the flag makes the wait below stop only on the second answer.
        hasNew = null
        service.hasNewMessage(callback { hasNew = it })
        awaitCloud { hasNew != null }
        assertFalse(hasNew!!)
    }

    @Test
    fun pushSwitchOffIsSavedInTheCloudAndHidesTheTypeRows() {
        val activity = Robolectric.buildActivity(NodisturbSwitchActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(resId("rv_message_switch"))
        awaitCloud { rows.adapter!!.itemCount == 2 }
        // Switching the push switch off saves status 0 for type 100 and empties the type rows.
        activity.findViewById<SwitchButton>(resId("sb_message_check")).isChecked = false
        awaitCloud { rows.adapter!!.itemCount == 0 }
        assertEquals(0, store.where("message_switches", "type", 100).single().getIntValue("status"))
    }

    @Test
    fun moreSettingsSwitchMarketingPushOff() {
        val activity = Robolectric.buildActivity(NoDisturbMoreSettingActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(resId("rv_message_switch"))
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // The switch in the second row controls the preference checked below.
        val other = find(rows.findViewHolderForAdapterPosition(1)!!.itemView, SwitchButton::class.java)!!
        other.isChecked = false
        // The switch writes a local preference first. The adapter row's switchMode is then awaited
        // separately.
        awaitCloud { !PreferencesUtil.getBoolean("nodisturb_switch_other", true) }
        awaitCloud { (rows.adapter as MenuList2Adapter).data[1].switchMode == 2 }
    }

    @Test
    fun alarmPushSwitchedOffShowsOffInMoreSettings() {
        val switches = Robolectric.buildActivity(NodisturbSwitchActivity::class.java).setup().get()
        val rows = switches.findViewById<RecyclerView>(resId("rv_message_switch"))
        awaitCloud { rows.adapter!!.itemCount == 2 }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        find(rows.findViewHolderForAdapterPosition(0)!!.itemView, SwitchButton::class.java)!!.isChecked = false
        awaitCloud { !PreferencesUtil.getBoolean("nodisturb_switch_alarm", true) }
        val more = Robolectric.buildActivity(NoDisturbMoreSettingActivity::class.java).setup().get()
        val moreRows = more.findViewById<RecyclerView>(resId("rv_message_switch"))
        // A fresh settings page reads the alarm switch state into the first row's switchMode.
        assertEquals(18, (moreRows.adapter as MenuList2Adapter).data[0].switchMode)
    }

    /**
     * Resolves an id by field name through reflection. A missing name throws NoSuchFieldException.
     */
    private fun resId(name: String) = R.id::class.java.getField(name).getInt(null)

    /**
     * Adapts a Boolean lambda to the callback interface. Any error fails the test with its
     * message.
     */
    private fun callback(done: (Boolean) -> Unit) = object : IMessageDataCallback<Boolean> {
        override fun onSuccess(result: Boolean) = done(result)
        override fun onError(errorCode: String, errorMessage: String) = error(errorMessage)
    }
}
