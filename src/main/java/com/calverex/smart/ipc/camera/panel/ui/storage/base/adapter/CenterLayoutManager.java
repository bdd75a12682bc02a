/*
 * Extends LinearLayoutManager so a smooth scroll ends with the target item centred, at a speed
 * scaled by how far the target is from the first visible item. If a scroller's time calculation
 * comes without a fresh speed calculation, it stops and reports an interception. The interception
 * jumps straight to the target and posts a main-thread message. One second later, that message
 * retries the centring from the current first visible position.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;

public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Static, so every instance shares them. smoothScrollToPosition uses firstVisiblePosition as
     * the speed anchor even when called directly, and then it holds whatever the last
     * scrollToCenter stored.
     */
    static int firstVisiblePosition;
    static int targetPosition;
    private String logTag = "CenterLayoutManager";
    /**
     * Set only by the first smoothScrollToPosition with a non-null view, so the delayed retry
     * always targets that first RecyclerView while it is still referenced.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Message 1 is the delayed retry posted after an interception.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.c(logTag, "handleDelayMessage");
            if (recyclerViewRef!=null&&recyclerViewRef.get()!=null){
                scrollToCenter(recyclerViewRef.get(),new RecyclerView.State(),findFirstVisibleItemPosition(),targetPosition);
            }
        }
    };

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public int scrollToCenter(RecyclerView recyclerView, RecyclerView.State state, int first, int position) {
        firstVisiblePosition = first;
        targetPosition = position;
        if (messageHandler != null) {
            // Drops a pending retry so it cannot override this newer target.
            messageHandler.removeMessages(1);
        }
        smoothScrollToPosition(recyclerView, state, position);
        return targetPosition;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (recyclerView != null && recyclerViewRef == null) {
            recyclerViewRef = new WeakReference<>(recyclerView);
        }
        // The jump uses the static targetPosition, not this call's position, so it follows the
        // latest scrollToCenter target.
        CenterSmoothScroller mCenterSmoothScroller = new CenterSmoothScroller(recyclerView.getContext(), position, firstVisiblePosition, new ScrollListener() {
            @Override
            public void onScrollIntercept(boolean isIntercept) {
                L.c(logTag, "smoothScrollToPosition intercept:" + isIntercept);
                if (isIntercept) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(targetPosition);
                    }
                    if (messageHandler != null) {
                        messageHandler.removeMessages(1);
                        // Removing before re-posting keeps at most one retry queued.
                        messageHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        });
        mCenterSmoothScroller.setTargetPosition(position);
        L.e(logTag, "smoothScrollToPosition :" + position);
        startSmoothScroll(mCenterSmoothScroller);

    }


    public interface ScrollListener {
        void onScrollIntercept(boolean isIntercept);
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {
        private float baseDuration = 600f;
        private boolean canCalculateTime = false;
        private int scrollTargetPosition;
        private int anchorPosition;
        private ScrollListener scrollListener;

        public CenterSmoothScroller(Context context, int position, int firstVisiblePosition, ScrollListener listener) {
            super(context);
            this.scrollTargetPosition = position;
            this.anchorPosition = firstVisiblePosition;
            scrollListener = listener;
        }

        /**
         * Scales the scroll speed by the distance between the anchor and the target position.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Larger gaps give fewer milliseconds per pixel, so farther targets scroll faster. For
            // example, anchor 2, target 8 and 480 dpi give 600 / 6 / 480 ≈ 0.208. Equal positions
            // count as a gap of 1.
            float MILLISECONDS_PER_INCH = baseDuration / Math.max(1, Math.abs(scrollTargetPosition - anchorPosition)) / displayMetrics.densityDpi;
            canCalculateTime = true;
            L.c(logTag, "calculateSpeedPerPixel: " + MILLISECONDS_PER_INCH + " " + Math.abs(scrollTargetPosition - anchorPosition));
            return MILLISECONDS_PER_INCH;
        }


        @Override
        protected int calculateTimeForScrolling(int dx) {
            int time = super.calculateTimeForScrolling(dx);
            L.c(logTag, "calculateTimeForScrolling " + time + " canCalculateTime=" + canCalculateTime);
            // The flag is set only by calculateSpeedPerPixel and cleared after every call here, so
            // a time request with no speed calculation in between stops this scroller and triggers
            // the jump-and-retry path. The computed time is still returned.
            if (!canCalculateTime) {
                stop();
                if (scrollListener != null) {
                    scrollListener.onScrollIntercept(true);
                }
            }
            canCalculateTime = false;
            return time;
        }

        /**
         * Calculates the distance the child view needs to scroll to be a in the
         * center of the view.（最后必须移动到中间位置）
         *
         * @param childStart The mTmpRect.left param of the child.
         * @param childEnd   The mTmpRect.right param of the child.
         * @param boxStart   The left param of the RV.
         * @param boxEnd     The right param of the RV.
         * @return The pixels that the child needs to be moved to be placed
         */
        @Override
        public int calculateDtToFit(int childStart, int childEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and aligns centres. For example, box 0..1080 and child
            // 100..300 give 540 - 200 = 340, so the child moves 340 pixels toward boxEnd.
            int dt = (boxStart + (boxEnd - boxStart) / 2) - (childStart + (childEnd - childStart) / 2);
            L.c(logTag, "calculateDtToFit: " + dt + " " + scrollTargetPosition);
            return dt;
        }


        @Override
        protected void onStop() {
            super.onStop();
            L.c(logTag, "onStop: " + scrollTargetPosition);
            // Clears the flag so the stopped scroller leaves no pending speed mark.
            canCalculateTime = false;
        }
    }
}
