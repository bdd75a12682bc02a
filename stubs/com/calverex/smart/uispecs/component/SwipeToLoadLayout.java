/*
 * Stand-in for the vendor UI kit's pull-to-refresh container: a downward drag on the target view, while it is at its
 * top, starts a refresh and calls the listener; setRefreshing(false) ends it after the completion delay.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL = 120;
    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int completeDelay;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View view) { target = view; }
    public View getTargetView() { return target; }
    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }
    public void setRefreshEnabled(boolean enabled) { refreshEnabled = enabled; }
    public boolean isRefreshEnabled() { return refreshEnabled; }
    public void setLoadMoreEnabled(boolean enabled) { loadMoreEnabled = enabled; }
    public boolean isLoadMoreEnabled() { return loadMoreEnabled; }
    public void setLoadingMore(boolean loading) { loadingMore = loading && loadMoreEnabled; }
    public boolean isLoadingMore() { return loadingMore; }
    public void setRefreshCompleteDelayDuration(int ms) { completeDelay = ms; }
    public boolean isRefreshing() { return refreshing; }

    public void setRefreshing(boolean on) {
        if (on && !refreshing && refreshEnabled) {
            refreshing = true;
            if (refreshListener != null) refreshListener.onRefresh();
        } else if (!on && refreshing) {
            postDelayed(() -> refreshing = false, completeDelay);
        }
    }

    private boolean targetAtTop() {
        View v = target != null ? target : getChildAt(0);
        return v == null || !v.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return refreshEnabled && !refreshing && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > PULL && targetAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setRefreshing(true);
        }
        return true;
    }
}
