package com.calverex.smart.message.weiget.recycler;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Asks for the next page when the list is scrolled to its last row, while more pages exist, none is loading and
 * the page is still open.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    private final WeakReference<Activity> activity;
    private boolean hasMore;
    private boolean loading;

    public LoadMoreListener(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public void setLoading(boolean loading) { this.loading = loading; }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Activity a = activity.get();
        if (!hasMore || loading || a == null || a.isFinishing()) return;
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loading = true;
            onLoadMore();
        }
    }
}
