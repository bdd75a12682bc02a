/*
 * Wraps ViewPager in a switch that, when off, refuses all touch input, so swipes are neither taken
 * from child views nor able to turn a page.
 */
package com.calverex.smart.sassactivator.accesscontrol.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The pager of the pairing pages; with paging off, only code turns its pages. */
class VerticalViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    /**
     * With paging off, `&&` skips the super call, so the pager never claims a gesture from its
     * children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = pagingEnabled && super.onInterceptTouchEvent(ev)

    /**
     * Returning false drops the touch stream, so no drag can start.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = pagingEnabled && super.onTouchEvent(ev)
}
