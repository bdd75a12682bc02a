/*
 * Refresh header for a swipe-to-load layout that drives a Lottie animation from the layout's pull
 * and refresh callbacks. The inflated layout must contain a view with id iv_refresh, because
 * onFinishInflate binds it and every animation call uses it. onMove replays the animation once the
 * pull reaches the header height, but only while the status is still initial. onPrepare moves the
 * status to start, and onComplete moves it from start to complete. Nothing here sets the status
 * back to initial, so once onPrepare has run, onMove no longer starts the animation.
 */
package com.ty.industry.base.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.tuya.iotapp.common.utils.L
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout
import com.ty.industry.base.R

class IndustryRefreshHeadLayout : SwipeRefreshHeaderLayout {

    private lateinit var ivRefresh: LottieAnimationView

    /**
     * Pull distance in pixels at which onMove treats the header as fully pulled out.
     */
    private var mHeaderHeight = resources.getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset)
    /**
     * Changes only in onPrepare and onComplete, and only onMove reads it to decide whether to
     * play.
     */
    private var mStatus = STATUS_INIT

    companion object {
        private const val STATUS_INIT = 0
        private const val STATUS_START = 1
        private const val STATUS_COMPLETE = 2

        const val TAG = "INDUSTRY_CUSTOM_REFRESH"
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        ivRefresh = findViewById(R.id.iv_refresh)
    }

    override fun onMove(y: Int, isComplete: Boolean, automatic: Boolean) {
        // Moves reported after the refresh has completed are ignored.
        if (isComplete) return

        if (y >= mHeaderHeight) {
            L.i(TAG, "1")
            if (mStatus == STATUS_INIT) {
                // Cancels any running playback before starting it again.
                ivRefresh.cancelAnimation()
                ivRefresh.playAnimation()
            }
        } else if (y < mHeaderHeight) {
            L.i(TAG, "2")
        }
    }

    override fun onPrepare() {
        L.d(TAG, "onPrepare()")
        mStatus = STATUS_START
    }

    override fun onRelease() {
        L.d(TAG, "onRelease()")
        // Every release restarts the animation, whatever the current status.
        ivRefresh.cancelAnimation()
        ivRefresh.playAnimation()
    }

    override fun onRefresh() {
        L.d(TAG, "onRefresh()")
    }

    override fun onComplete() {
        L.d(TAG, "onComplete() $mStatus")
        // Only a header that has passed through onPrepare is marked complete.
        if (mStatus == STATUS_START) {
            mStatus = STATUS_COMPLETE
        }
    }

    override fun onReset() {
        L.d(TAG, "onReset()")
        // Stops playback so the animation is not left running once the header is reset.
        ivRefresh.cancelAnimation()
    }
}
