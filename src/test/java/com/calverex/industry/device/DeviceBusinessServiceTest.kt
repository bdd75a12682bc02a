package com.calverex.industry.device

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.plugin.tunisdfmanager.TUNISdfManager
import com.calverex.smart.plugin.tunisdfmanager.bean.ProjectNewBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.cloud.awaitCloud

/** The device business service as the mini-app plugin calls it. */
@RunWith(RobolectricTestRunner::class)
class DeviceBusinessServiceTest {
    private var contexts: String? = null

    @Before
    fun dialogContexts() {
        contexts = System.getProperty("robolectric.createActivityContexts")
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun restore() {
        if (contexts == null) System.clearProperty("robolectric.createActivityContexts")
        else System.setProperty("robolectric.createActivityContexts", contexts!!)
    }

    @Test
    fun theProjectPickerSwitchesToTheTappedProjectAndHandsItToTheMiniApp() {
        LinkTestKit.signInDemo()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = TUNISdfManager(TUNIContext(activity, "app", null, "p1"))
        var chosen: ThingPluginResult<ProjectNewBean>? = null
        plugin.showChooseProjectDialog({ chosen = it }, { error("refused: ${it.errorCode}") })
        val picker = activity.supportFragmentManager.findFragmentByTag("SelectProjectFragment") as DialogFragment
        val list = picker.dialog!!.findViewById<RecyclerView>(R.id.rv_project)
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("North Warehouse", row.findViewById<TextView>(R.id.tvProjectName).text.toString())
        row.findViewById<View>(R.id.clChooseProject).performClick()
        awaitCloud(30000) { shadowOf(Looper.getMainLooper()).idle(); chosen != null }
        assertEquals("p1002", chosen!!.data.projectId)
    }
}
