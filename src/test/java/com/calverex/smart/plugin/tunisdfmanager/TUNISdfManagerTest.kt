/*
 * Signs in, asks the SDF plugin for the current project and waits for the cloud answer, then
 * checks that opening a native page with an empty bean is refused.
 */
package com.calverex.smart.plugin.tunisdfmanager

import android.app.Activity
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.iotapp.LinkTestKit
import com.calverex.smart.plugin.tunisdfmanager.bean.NativePageBean
import com.calverex.smart.plugin.tunisdfmanager.bean.ProjectNewBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.cloud.awaitCloud

@RunWith(RobolectricTestRunner::class)
class TUNISdfManagerTest {
    @Test
    fun pageGetsTheCurrentProjectAndAPageWithoutKeyIsRefused() {
        LinkTestKit.signInDemo()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plugin = TUNISdfManager(TUNIContext(activity, "app", null, "p1"))
        var project: ThingPluginResult<ProjectNewBean>? = null
        plugin.getCurrentProjectInfo({ project = it }, { error("refused: ${it.errorCode}") })
        awaitCloud { project != null }
        // After sign-in the current project is p1001.
        assertEquals("p1001", project!!.data.projectId)
        var refused: ThingPluginResult<*>? = null
        plugin.openNativePage(NativePageBean(), { error("opened") }, { refused = it })
        // The refusal is read without any wait, so it must arrive before openNativePage returns.
        assertEquals("10004", refused!!.errorCode)
    }
}
