/*
 * Drives banner auto-scroll on the main looper. Each message advances the pager one page when
 * looping is allowed and posts the next message 3000 ms later, so the cycle repeats until
 * stopAutoScroll clears the queue.
 */
package com.calverex.industry.microapp.core.widget.banner

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.viewpager2.widget.ViewPager2

class MicroAppBannerHelper(
    /**
     * 目标ViewPager2
     */
    private val viewPager: ViewPager2,
    /// 允许循环
    private val canLoop: Boolean
) : Handler(Looper.getMainLooper()) {
    fun startAutoScroll() {
        // Clearing pending messages first keeps repeated starts from stacking timers.
        this.removeCallbacksAndMessages(null)
        this.sendEmptyMessageDelayed(1, DELAY)
    }

    fun stopAutoScroll() {
        this.removeCallbacksAndMessages(null)
    }

    override fun handleMessage(msg: Message) {
        if (canLoop) {
            viewPager.setCurrentItem(viewPager.currentItem + 1)
        }
        sendEmptyMessageDelayed(1, DELAY)
    }

    companion object {
        /// 默认延迟3000ms
        private const val DELAY = 3000L
    }
}
