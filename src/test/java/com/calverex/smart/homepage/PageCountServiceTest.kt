/*
 * Drives the page-count service through one page with one timed request, advancing the main looper
 * clock by hand. It then reads the single statistics line logged under the StatUtil tag. Ending
 * the page twice must report only once, and the durations follow the idle time that passed between
 * the calls.
 */
package com.calverex.smart.homepage

import android.os.Looper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PageCountServiceTest {
    /**
     * Advances the main looper clock by ms, so elapsed-time readings move without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aPageReportsItsDurationAndItsRequestOnceWhenItEnds() {
        // Logging is switched on so the statistics line reaches the log that ShadowLog captures.
        L.setLogSwitcher(true)
        val pages = MicroContext.findServiceByInterface<AbsPageCountService>(AbsPageCountService::class.java.name)
        pages.startPage("home")
        pages.startEvent("home", "request_devices")
        idle(300)
        pages.endEvent("home", "request_devices")
        idle(200)
        pages.endPage("home")
        // A second endPage for the same key adds no further statistics line.
        pages.endPage("home")
        val stats = ShadowLog.getLogsForTag("StatUtil").map { it.msg }
        assertEquals(1, stats.size)
        // pageDuration is 300 + 200 = 500 ms and requestDuration is the 300 ms between startEvent
        // and endEvent. Sorting the parts makes the check independent of the map's print order.
        assertEquals(listOf("pageCache=0", "pageDuration=500", "pageKey=home", "requestDuration=300"),
            stats[0].substringAfter("{").removeSuffix("}").split(", ").sorted())
    }
}
