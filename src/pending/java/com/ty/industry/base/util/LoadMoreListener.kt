/*
 * Scroll listener that calls loadMore when the list comes to rest near its end and the caller has
 * marked more data as available. mHasMore starts false, so nothing loads until setHasMore(true).
 */
package com.ty.industry.base.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreListener : RecyclerView.OnScrollListener() {

    /** 触发加载的阈值, 最后可见位置大于 itemCount - mLoadFactor 时加载 */
    private var mLoadFactor = 5
    /** 是否还有更多数据可加载的标记 */
    private var mHasMore = false

    /**
     * 设置是否还有更多可加载
     * @param hasMore 是否还有更多可加载
     */
    fun setHasMore(hasMore: Boolean) {
        mHasMore = hasMore
    }

    /**
     * 设置触发加载的阈值
     * @param loadFactor 最后可见位置大于 itemCount - loadFactor 时加载
     */
    fun setLoadFactor(loadFactor: Int) {
        mLoadFactor = loadFactor
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                // Needs a LinearLayoutManager or a subclass; any other layout manager makes this
                // cast throw.
                val manager = layoutManager as LinearLayoutManager
                val last = manager.findLastVisibleItemPosition()
                // With 20 items and factor 5, last positions 16 to 19 trigger. An empty list gives
                // -1 > -5, which also triggers.
                if (last > manager.itemCount - mLoadFactor) {//判断当前位置是否满足加载触发条件
                    // The flag is not cleared here, so each idle stop in range calls loadMore
                    // again.
                    if (mHasMore) {//判断是否有标记
                        loadMore()
                    }
                }
            }
        }
    }

    /**
     * 加载数据需重写的方法
     */
    abstract fun loadMore()
}
