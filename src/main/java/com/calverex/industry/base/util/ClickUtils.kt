package com.calverex.industry.base.util

import android.os.SystemClock
import android.view.View

object ClickUtils {
    /** A click listener that drops clicks coming within [duration] ms of the last one it passed on. */
    abstract class OnDebouncingClickListener @JvmOverloads constructor(private val duration: Long = 800) :
        View.OnClickListener {
        private var lastClick = 0L

        final override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            if (lastClick != 0L && now - lastClick < duration) return
            lastClick = now
            onDebouncingClick(v)
        }

        abstract fun onDebouncingClick(v: View?)
    }
}
