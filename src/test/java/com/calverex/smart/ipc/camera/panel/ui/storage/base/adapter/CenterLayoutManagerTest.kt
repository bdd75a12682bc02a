/*
 * Checks that CenterLayoutManager's smooth scroller returns the offset that moves a target item's
 * centre onto the list's centre.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CenterLayoutManagerTest {
    @Test
    fun smoothScrollMovesTheTargetItemToTheMiddleOfTheList() {
        val context = RuntimeEnvironment.getApplication()
        val manager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val scroller = manager.CenterSmoothScroller(context, 5, 0, null)
        // Box centre 500 minus view centre 150 gives 350. The arguments are viewStart, viewEnd,
        // boxStart, boxEnd and snap preference.
        assertEquals(350, scroller.calculateDtToFit(100, 200, 0, 1000, 0))
        // Box centre 500 minus view centre 800 gives −300, a scroll back.
        assertEquals(-300, scroller.calculateDtToFit(750, 850, 0, 1000, 0))
    }
}
