/*
 * Scroll listener that calls onLoadMore when scrolling stops near the end of a linear list and the
 * owner has said more data exists.
 */
package com.calverex.industry.base.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreListener : RecyclerView.OnScrollListener() {
    /**
     * False until setHasMore(true), so nothing loads before the owner reports more pages.
     */
    private var hasMore = false
    private var threshold = 5

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.layoutManager?.let { layoutManager ->
                val manager = layoutManager as LinearLayoutManager
                val lastVisiblePosition = manager.findLastVisibleItemPosition()
                val totalItemCount = manager.itemCount

                // With 20 items and threshold 5, this fires when the last visible position is 16
                // or higher. An empty list gives -1 > -5, so it also fires if hasMore is true.
                if (lastVisiblePosition > totalItemCount - threshold && hasMore) {
                    onLoadMore()
                }
            }
        }
    }

    abstract fun onLoadMore()
}
