/*
 * Checks that MarketingBoothWrap tells its interception listener about every touch event while
 * still passing each event on to the content it wraps.
 */
package com.calverex.smart.marketing.booth.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarketingBoothWrapTest {
    @Test
    fun everyTouchIsReportedAndStillReachesTheContent() {
        // The wrap is built in code with no attributes. Its first child is the content container.
        val wrap = MarketingBoothWrap(RuntimeEnvironment.getApplication(), null)
        var hidden = 0
        wrap.setMbInterceptionListener { hidden++ }
        val content = wrap.getChildAt(0) as ViewGroup
        var touched = 0
        content.addView(View(wrap.context).apply { setOnTouchListener { _, _ -> touched++; true } },
            ViewGroup.LayoutParams(100, 100))
        // An exact 100×100 measure and layout give the child bounds, so touches at (10, 10) hit
        // it.
        wrap.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        wrap.layout(0, 0, 100, 100)
        val now = SystemClock.uptimeMillis()
        wrap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        wrap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Down and up each notify the listener once, and each still reaches the child, so the wrap
        // does not consume them.
        assertEquals(2, hidden)
        assertEquals(2, touched)
    }
}
