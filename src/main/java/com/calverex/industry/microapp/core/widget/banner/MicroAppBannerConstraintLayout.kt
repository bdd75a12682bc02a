/*
 * Hosts a banner ViewPager2 and pauses its auto-scroll while a finger is down, resuming on release
 * or cancel. It also stops scrolling on detach and restarts it on attach. bindViewPager must run
 * first; until then helper is null and the touch and attach hooks do nothing.
 */
package com.calverex.industry.microapp.core.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

class MicroAppBannerConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {
    private var helper: MicroAppBannerHelper? = null
    private var viewPager: ViewPager2? = null
    fun bindViewPager(viewPager2: ViewPager2, canLoop: Boolean) {
        viewPager = viewPager2
        helper = MicroAppBannerHelper(viewPager2, canLoop)
        helper!!.startAutoScroll()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            helper?.stopAutoScroll()
        } else if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
            helper?.startAutoScroll()
        }
        // The event is still passed on, so pausing never swallows the user's swipe.
        return super.dispatchTouchEvent(ev)
    }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (viewPager != null) {
            // Re-selects the current page without a smooth scroll before auto-scroll restarts.
            viewPager!!.setCurrentItem(viewPager!!.currentItem, false)
        }
        helper?.startAutoScroll()
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        helper?.stopAutoScroll()
    }
}
