/*
 * Wraps a RecyclerView of assets inside a RelativeLayout inflated from a layout, with a
 * SelectAssetAdapter that is created lazily when init first touches it. setData replaces the
 * adapter's whole list. Item clicks first rebind the tapped row, then reach itemClick with its
 * position.
 */
package com.ty.industry.device.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ty.industry.base.bean.AssetBean
import com.ty.industry.device.R
import com.ty.industry.device.view.SelectAssetAdapter

class AssetRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var mRecyclerView: RecyclerView
    val mAdapter: SelectAssetAdapter by lazy {
        SelectAssetAdapter(getContext())
    }

    var itemClick: ((Int) -> Unit)? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.recyclerview_asset, this)

        mRecyclerView = rootView.findViewById(R.id.recyclerView)
        // With no item animator, notifyItemChanged redraws the tapped row at once instead of
        // cross-fading it.
        mRecyclerView.itemAnimator = null
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClick {
            mAdapter.notifyItemChanged(it)
            itemClick?.invoke(it)
        }
    }

    fun setData(data: List<AssetBean>) {
        // Items are copied into the adapter's own list, so later changes to the caller's list
        // don't reach it.
        mAdapter.list.clear()
        mAdapter.list.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    fun setWidth(width: Int) {
        // Before the view has layout params, usually before it is added to a parent, the call does
        // nothing; reassigning them requests a new layout.
        val layoutParams = layoutParams ?: return
        layoutParams.width = width
        this.layoutParams = layoutParams
    }

    fun setWhiteBackGround() {
        mRecyclerView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )
    }
}
